/*
 * No button of the delete confirmation from ReadingListItemMenuListener; it cancels the dialog and
 * leaves the item in the list and the database.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class ReadingListItemDeleteCancelListener implements DialogInterface.OnClickListener {

	final ReadingListItemMenuListener	owner;

	ReadingListItemDeleteCancelListener(ReadingListItemMenuListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
