/*
 * No button of the restart prompt that ReadingListItemClickListener shows for a finished item; it
 * cancels the prompt and keeps the saved position.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class ReadingListItemReadCancelListener implements DialogInterface.OnClickListener {

	final ReadingListItemClickListener	owner;

	ReadingListItemReadCancelListener(ReadingListItemClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
