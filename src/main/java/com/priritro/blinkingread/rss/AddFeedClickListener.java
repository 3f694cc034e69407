/*
 * Forwards a click on its view to the owning list activity's addNewRssFeed and holds no state of
 * its own.
 */
package com.priritro.blinkingread.rss;

import android.view.View;

	class AddFeedClickListener implements View.OnClickListener {
		final RSSListActivity activity;
		
		 AddFeedClickListener(RSSListActivity activity) {
			super();
			this.activity = activity;
		}
		public void onClick(View v) {
			activity.addNewRssFeed();
		 }
	};
