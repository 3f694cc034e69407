/*
 * Applies the read-state toggle for the item held by its parent RssItemActionListener, writes it
 * to the database, reloads the item list, then closes the dialog.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;
import android.util.Log;

import com.priritro.blinkingread.database.DbFactory;

class MarkReadToggleListener implements DialogInterface.OnClickListener {
	final RssItemActionListener parent;
	MarkReadToggleListener(RssItemActionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the same equality test as the dialog title, so the action matches the offered text:
		// 120 of 120 words read marks the item unread, and 40 of 120 marks it read with all 120
		// words.
		if (parent.pojo.getNumberOfWords() == parent.pojo.getNumberOfReadWords()) {
			DbFactory.markFeedItemAsUnRead(parent.pojo.getFeedId(), parent.pojo.getId());
		} else {
			Log.d(RSSItemListActivity.TAG, "feedId: " + parent.pojo.getFeedId() + " rssItemNumber: " + parent.pojo.getId() +
					" words: " + parent.pojo.getNumberOfWords());
			DbFactory.markFeedItemAsRead(parent.pojo.getFeedId(), parent.pojo.getId(), parent.pojo.getNumberOfWords());
		}
		// Reloads after the database write so the row shows the new state.
		parent.listener.activity.refreshList();
		dialog.cancel();
	}
}
