/*
 * No button of the restart-from-beginning prompt built by FeedItemClickListener; it only cancels
 * the dialog and leaves the item's read position as it was.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class FeedItemReadFromBeginningCancelListener implements DialogInterface.OnClickListener {

	final FeedItemClickListener owner;

	FeedItemReadFromBeginningCancelListener(FeedItemClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
