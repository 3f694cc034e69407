/*
 * Builds the list of deals and premium packs. When the host activity is created, it reads the
 * store inventory held by the application for five SKUs and makes one ShopItem per SKU, using the
 * store price or a "*,**" placeholder. Shared preference flags then mark items as purchased and
 * drop packs whose content the user already has. The remaining items go to a
 * ShopDealsArrayAdapter, and DealClickListener handles taps. A RESULT_OK from a started activity
 * posts ShopActivityRestarter; the fragment also adds a help menu item and up navigation.
 */
package com.priritro.blinkingread.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.ShopItem;
import com.priritro.blinkingread.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

/**
 * Shop list with the deals and premium packs
 */
public class ShopDealsListFragment extends ListFragment {
    private static final String TAG = ShopDealsListFragment.class.getSimpleName();
    private ActionBar mActionBar = null;
    ArrayList<ShopItem> mShopItems = new ArrayList<>();
    ShopDealsArrayAdapter adapter;
    private SharedPreferences sharedPrefs;

    Context mContext;

    /**
     * @return Fragment with arguments if any
     */
    public static Fragment newInstance() {
        Fragment f = new ShopDealsListFragment();
        // Fragment's arguments
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    /**
     * For every item on the list check the SharedPreferences if is purchased
     */
    public void getPurchasableStateBySharedPreferences() {
        //get the state of every item from SharedPreferences
        for (ShopItem item : mShopItems) {
            //TODO check if is better to hide or non enable the item
            //TODO if is non enable we have to change the color
            if (!item.getSku().equals("com.priritro.afr.all_in_one")) {
                //get all the prefs keys releated with the sku and check every key
                for (String prefsSku : Constants.PREFS_SKUS_RELATION.get(item.getSku())) {
                    //get the value from sharedpreferences
                    Boolean sharedPreferenceValue = sharedPrefs.getBoolean(prefsSku, false);
                    // The purchased flag is overwritten for every preference key mapped to the
                    // SKU, so only the value of the last key in the relation remains.
                    item.setPurchased(sharedPreferenceValue);
                    //on a pack if the item from the pack is purchased non enable the pack to be clicked
                    for (String packsku : Constants.PREFS_PREMIUM_PACKS) {
                        //if the item is in a pack set the item
                        if (prefsSku.equals(packsku)) {
                            //if is not purchased check that the PACK is purchased or not
                            if (!sharedPreferenceValue) {
                                //the user is premium, non enable the premium pack
                                if (sharedPrefs.getBoolean("is_premium_user", false)) {
                                    // A pack key that is not set, while "is_premium_user" is true,
                                    // makes the pack unpurchasable, and the filter below removes
                                    // it.
                                    item.setPurchasable(false);
                                }
                            }
                        }
                    }
                    // Each premium bundle key is paired with its standalone feature key. For
                    // example, with prefsSku "IS_PREMIUM_RSS_PURCHASED" and "IS_RSS_PURCHASED"
                    // true, the RSS bundle becomes unpurchasable and disappears from the list.
                    if (prefsSku.equals("IS_PREMIUM_READING_LIST_PURCHASED")) {
                        if (sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false)) {
                            item.setPurchasable(false);
                        }
                    } else {
                        if (prefsSku.equals("IS_PREMIUM_THIRD_PARTY_PURCHASED")) {
                            if (sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false)) {
                                item.setPurchasable(false);
                            }
                        } else {
                            if (prefsSku.equals("IS_PREMIUM_RSS_PURCHASED")) {
                                if (sharedPrefs.getBoolean("IS_RSS_PURCHASED", false)) {
                                    item.setPurchasable(false);
                                }
                            } else {
                                if (prefsSku.equals("IS_PREMIUM_BOOKS_PURCHASED")) {
                                    if (sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false)) {
                                        item.setPurchasable(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //iterate all elements and remove those that are not purchasable
        ArrayList<ShopItem> tmp = new ArrayList<>();
        // Kept items are copied to a new list rather than removed while iterating, which avoids a
        // ConcurrentModificationException.
        for (ShopItem item : mShopItems) {
            if (item.isPurchasable()) {
                tmp.add(item);
            }
        }
        // The all-in-one SKU skips every check above, so its purchasable state is whatever the
        // ShopItem constructor set. This replacement must happen before the adapter is built,
        // because the adapter copies item fields only at construction.
        mShopItems = tmp;
    }

    /**
     * Here we set to the listfragment the certain ListAdapter from what is for
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The inventory is null until a store query has filled it. In that case every SkuDetails
        // stays null and each item shows the "*,**" placeholder price.
        Inventory inv = BlinkingReadApplication.getApplication().getIAPInventory();
        SkuDetails SKU_ALL_IN_ONE_DETAILS = null;
        SkuDetails SKU_BOOKS_DETAILS = null;
        SkuDetails SKU_READING_LIST_DETAILS = null;
        SkuDetails SKU_THIRD_PARTY_SERVICES_DETAILS = null;
        SkuDetails SKU_RSS_DETAILS = null;
        if (inv != null) {
            SKU_ALL_IN_ONE_DETAILS = inv.getSkuDetails("com.priritro.afr.all_in_one");
            SKU_BOOKS_DETAILS = inv.getSkuDetails("com.priritro.afr.premium_books");
            SKU_READING_LIST_DETAILS = inv.getSkuDetails("com.priritro.afr.premium_readinglist");
            SKU_THIRD_PARTY_SERVICES_DETAILS = inv.getSkuDetails("com.priritro.afr.premium_thirdparty");
            SKU_RSS_DETAILS = inv.getSkuDetails("com.priritro.afr.premium_rss");
        }
        //create the objects from the available IAP
        ShopItem shopItemParcelable = new ShopItem(R.drawable.ic_action_box, getString(R.string.plugin_pack_1_shop_item_title), getString(R.string.plugin_pack_1_shop_item_desc), SKU_ALL_IN_ONE_DETAILS == null ? "*,**" : SKU_ALL_IN_ONE_DETAILS.getPrice(), sharedPrefs.getBoolean("IS_ALL_IN_ONE_PURCHASED", false), "com.priritro.afr.all_in_one");
        // Bundle titles read as the premium title, then " + ", then the feature name.
        String eliteStringPrice = getString(R.string.settings_category_be_premium_title) + " + ";
        // The premium description is appended to each bundle's description on a new line.
        String premiumStringPrice = "\n" + getString(R.string.premium_plus_desc);
        // The initial purchased flag comes from the bundle's own preference key and may be
        // overwritten later by the key relation in getPurchasableStateBySharedPreferences.
        ShopItem shopItemParcelableReadingList = new ShopItem(R.drawable.ic_action_glasses, eliteStringPrice + getString(R.string.reading_list), getString(R.string.reading_list_shop_item_desc) + premiumStringPrice, SKU_READING_LIST_DETAILS == null ? "*,**" : SKU_READING_LIST_DETAILS.getPrice(), sharedPrefs.getBoolean("IS_PREMIUM_READING_LIST_PURCHASED", false), "com.priritro.afr.premium_readinglist");
        ShopItem shopItemParcelableThirdParty = new ShopItem(R.drawable.ic_action_pocket, eliteStringPrice + getString(R.string.services_pocket), getString(R.string.third_party_services_shop_item_desc) + premiumStringPrice, SKU_THIRD_PARTY_SERVICES_DETAILS == null ? "*,**" : SKU_THIRD_PARTY_SERVICES_DETAILS.getPrice(), sharedPrefs.getBoolean("IS_PREMIUM_THIRD_PARTY_PURCHASED", false), "com.priritro.afr.premium_thirdparty");
        ShopItem shopItemParcelableRSS = new ShopItem(R.drawable.ic_action_feed, eliteStringPrice + getString(R.string.feed), getString(R.string.rss_shop_item_desc) + premiumStringPrice, SKU_RSS_DETAILS == null ? "*,**" : SKU_RSS_DETAILS.getPrice(), sharedPrefs.getBoolean("IS_PREMIUM_RSS_PURCHASED", false), "com.priritro.afr.premium_rss");
        ShopItem shopItemParcelableBooks = new ShopItem(R.drawable.ic_action_book, eliteStringPrice + getString(R.string.books), getString(R.string.books_shop_item_desc) + premiumStringPrice, SKU_BOOKS_DETAILS == null ? "*,**" : SKU_BOOKS_DETAILS.getPrice(), sharedPrefs.getBoolean("IS_PREMIUM_BOOKS_PURCHASED", false), "com.priritro.afr.premium_books");
        //add them on the list
        Collections.addAll(mShopItems, shopItemParcelable, shopItemParcelableReadingList, shopItemParcelableThirdParty, shopItemParcelableRSS, shopItemParcelableBooks);
        //ADAPTOR choice
        getPurchasableStateBySharedPreferences();
        // The adapter snapshots the filtered list, so later changes to mShopItems do not reach the
        // rows unless a new adapter is set.
        adapter = new ShopDealsArrayAdapter(mContext, mShopItems);
        adapter.notifyDataSetChanged();
        // getListView needs the view from onCreateView, which is already inflated by the time
        // onActivityCreated runs.
        getListView().setAdapter(adapter);
        // The listener gets this fragment, so purchases it starts can report back through
        // onActivityResult below.
        getListView().setOnItemClickListener(new DealClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, TAG + ".onActivityResult");
        // Posting to a Handler on the current thread defers the restart until this callback has
        // returned.
        if (resultCode == Activity.RESULT_OK) {
            Handler handler = new Handler();
            handler.post(new ShopActivityRestarter(this));
        } else {
            Log.e(TAG, "error");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Without this call, onCreateOptionsMenu would never be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setShowAsAction needs Honeycomb or later, so older devices get the plain menu item.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.help).setIcon(R.drawable.ic_action_help);
        } else {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.help).setIcon(R.drawable.ic_action_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * This is where the layout is created for this frament
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // the setDisplayHomeAsUpEnabled call fails.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        return inflater.inflate(R.layout.activity_list, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The help item was added with id Menu.NONE (0), so it is recognised by that value.
        if (itemId == Menu.NONE) {
            Intent i = new Intent(mContext, HelpSimpleActivity.class);
            // HelpSimpleActivity receives the integer 0 under EXTRA_TEXT.
            i.putExtra(Intent.EXTRA_TEXT, 0);
            startActivity(i);
        } else if (itemId == android.R.id.home) {
            // Up navigation finishes the host activity, which closes the whole shop and not just
            // this tab.
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
