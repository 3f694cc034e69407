/*
 * Click handler that starts ShopActivity with an explicit intent built from the activity's
 * mContext; the clicked view itself is not read.
 */
package com.priritro.blinkingread.rss;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

	class FeedListOpenShopClickListener implements View.OnClickListener {
		final RSSListActivity activity;
		
		FeedListOpenShopClickListener(RSSListActivity activity) {
			super();
			this.activity = activity;
		}
		public void onClick(View v) {
			// launch shop activity
			activity.startActivity(new Intent(activity.mContext, ShopActivity.class));
		 }
	}
