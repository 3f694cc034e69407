/*
 * No button of the mark-read/unread confirmation from ReadingListItemMenuListener; it cancels the
 * dialog without changing the item's read state.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class ReadingListItemToggleCancelListener implements DialogInterface.OnClickListener {
	final ReadingListItemMenuListener	owner;

	ReadingListItemToggleCancelListener(ReadingListItemMenuListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
