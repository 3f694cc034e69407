/*
 * Yes button of the restart prompt for a finished reading-list item: it asks the owner's fragment
 * to start reading mItem at word 0 through callToAFRFlow, then cancels the prompt.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.pojo.ReadingListItemPojo;

class ReadingListItemReadListener implements DialogInterface.OnClickListener {

	final ReadingListItemClickListener	owner;
	final ReadingListItemPojo mItem;

	ReadingListItemReadListener(ReadingListItemClickListener owner, ReadingListItemPojo mItem) {
		this.owner = owner;
		this.mItem = mItem;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.fragment.callToAFRFlow(mItem, 0);
		dialog.cancel();
	}
}
