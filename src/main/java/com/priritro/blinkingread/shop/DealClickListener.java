/*
 * Item click handler for the deals list. It maps the clicked position to the fragment's ShopItem
 * and sends that item's SKU to IAP.
 */
package com.priritro.blinkingread.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.pojo.ShopItem;

/**
 * Starts IAP for an unbought deal through the fragment, so that the fragment gets its result.
 */
class DealClickListener implements AdapterView.OnItemClickListener {
    final ShopDealsListFragment fragment;

    DealClickListener(ShopDealsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mShopItems directly, so the list must hold its items in the adapter's
        // order.
        ShopItem item = fragment.mShopItems.get(position);
        // A bought item does nothing on click.
        if (!item.isPurchased()) {
            Intent intent = new Intent(fragment.mContext, IAP.class);
            intent.putExtra("SKU", item.getSku());
            fragment.startActivityForResult(intent, IAP.RC_REQUEST);
        }
    }
}
