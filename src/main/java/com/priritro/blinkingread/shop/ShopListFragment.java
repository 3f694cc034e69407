/*
 * Builds five ShopItem rows from the purchase flags in the default preferences and the prices in
 * the application's cached inventory, then shows them through ShopArrayAdapter. A click on an
 * unbought row starts IAP for a result. When IAP returns RESULT_OK, the activity restarts so the
 * rows are rebuilt with the new flags.
 */
package com.priritro.blinkingread.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ShopItem;
import com.priritro.blinkingread.utils.Constants;

import java.util.ArrayList;

import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

/**
 * Shop list with the single plugins: premium, reading list, third-party services, RSS and books.
 */
public class ShopListFragment extends ListFragment {
    /**
     * Indexed by list position. onListItemClick relies on this order: premium, reading list,
     * Pocket, RSS, books.
     */
    ArrayList<ShopItem> mShopItems = new ArrayList<>();
    /**
     * The inventory cached by InventoryResultListener. It is null until a query has succeeded, a
     * case price handles.
     */
    private Inventory inv;

    public static Fragment newInstance() {
        Fragment f = new ShopListFragment();
        // An empty arguments Bundle, so getArguments does not return null for this fragment.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        inv = BlinkingReadApplication.getApplication().getIAPInventory();
        // Cleared first, because onActivityCreated can run again on the same instance and would
        // otherwise add the rows twice.
        mShopItems.clear();
        // Each purchased flag is read from its preference key, with false as the default. These
        // are the keys the inventory and purchase listeners set.
        mShopItems.add(new ShopItem(R.drawable.ic_action_premium, getString(R.string.settings_category_be_premium_title), getString(R.string.premium_shop_item_desc), price(Constants.SKU_PREMIUM), sharedPrefs.getBoolean("is_premium_user", false), Constants.SKU_PREMIUM));
        mShopItems.add(new ShopItem(R.drawable.ic_action_glasses, getString(R.string.reading_list), getString(R.string.reading_list_shop_item_desc), price(Constants.SKU_READINGLIST), sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false), Constants.SKU_READINGLIST));
        mShopItems.add(new ShopItem(R.drawable.ic_action_pocket, getString(R.string.services_pocket), getString(R.string.third_party_services_shop_item_desc), price(Constants.SKU_THIRDPARTY), sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false), Constants.SKU_THIRDPARTY));
        mShopItems.add(new ShopItem(R.drawable.ic_action_feed, getString(R.string.feed), getString(R.string.rss_shop_item_desc), price(Constants.SKU_RSS), sharedPrefs.getBoolean("IS_RSS_PURCHASED", false), Constants.SKU_RSS));
        mShopItems.add(new ShopItem(R.drawable.ic_action_book, getString(R.string.books), getString(R.string.books_shop_item_desc), price(Constants.SKU_BOOKS), sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false), Constants.SKU_BOOKS));
        setListAdapter(new ShopArrayAdapter(getActivity(), mShopItems));
    }

    /**
     * The store's price when the inventory has the item, as in the deals list.
     */
    private String price(String sku) {
        SkuDetails details = inv == null ? null : inv.getSkuDetails(sku);
        // With no inventory, or no details for the SKU, the row shows the placeholder "*,**".
        return details == null ? "*,**" : details.getPrice();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ShopItem item = mShopItems.get(position);
        if (!item.isPurchased()) {
            Intent intent = new Intent(getActivity(), IAP.class);
            intent.putExtra("SKU", item.getSku());
            startActivityForResult(intent, IAP.RC_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Posted, not run at once, so the restart happens after this callback has returned. A
            // cancelled purchase leaves the list as it is.
            new Handler().post(new ShopActivityRestarter(this));
        }
    }
}
