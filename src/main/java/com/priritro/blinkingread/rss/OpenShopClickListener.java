/*
 * Opens ShopActivity when the attached view is clicked, building the intent from the item-list
 * activity's stored context.
 */
package com.priritro.blinkingread.rss;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class OpenShopClickListener implements View.OnClickListener {
	final RSSItemListActivity activity;
	OpenShopClickListener(RSSItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.mContext, ShopActivity.class));
	}
}
