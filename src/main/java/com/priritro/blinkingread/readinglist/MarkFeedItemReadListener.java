/*
 * Yes button of the mark-as-read confirmation: it passes the feed id, item id and total word count
 * to DbFactory.markFeedItemAsRead, refreshes the feeds fragment reached through owner.owner, and
 * cancels the dialog.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class MarkFeedItemReadListener implements DialogInterface.OnClickListener {
	final FeedItemActionListener	owner;

	MarkFeedItemReadListener(FeedItemActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DbFactory.markFeedItemAsRead(owner.item.getFeedId(), owner.item.getId(), owner.item.getNumberOfWords());
		owner.owner.fragment.refreshList();
		dialog.cancel();
	}
}
