/*
 * No button of the mark-as-read confirmation opened by FeedItemActionListener; it cancels that
 * dialog and changes nothing.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class MarkFeedItemReadCancelListener implements DialogInterface.OnClickListener {

	final FeedItemActionListener	owner;

	MarkFeedItemReadCancelListener(FeedItemActionListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
