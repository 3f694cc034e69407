/*
 * Positive button of the mark-as-read confirmation: it marks the feed read by its id through
 * DbFactory, refreshes the activity's library and closes the dialog.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class MarkFeedReadConfirmListener implements DialogInterface.OnClickListener {
		final FeedOptionsClickListener owner;
		
		MarkFeedReadConfirmListener(FeedOptionsClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			DbFactory.markFeedAsRead(owner.feed.getId());
			owner.owner.activity.refreshLibrary();
			dialog.cancel();
		}
	}
