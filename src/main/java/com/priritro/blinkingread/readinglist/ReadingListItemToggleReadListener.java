/*
 * Yes button of the mark-read/unread confirmation: it applies the toggle through DbFactory,
 * refreshes the reading-list fragment and cancels the dialog.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;

class ReadingListItemToggleReadListener implements DialogInterface.OnClickListener {
	final ReadingListItemMenuListener	owner;

	ReadingListItemToggleReadListener(ReadingListItemMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		final ReadingListItemPojo item = owner.item;
		final int numberOfWords = item.mNumberOfWords;
		// Uses the same equality test as the menu label. Equal counts mark the item unread;
		// otherwise it is marked read with its full word count, e.g. 40 of 100 passes 100.
		if (numberOfWords == item.mNumberOfReadWords) {
			DbFactory.markReadingListItemAsUnRead(item.mId);
		} else {
			DbFactory.markReadingListItemAsRead(item.mId, numberOfWords);
		}
		owner.owner.fragment.refreshList();
		dialog.cancel();
	}
}
