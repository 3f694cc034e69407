/*
 * Yes button of FeedItemClickListener's restart prompt: it starts the reading activity for the
 * item at word 0 through AFRFlowHelper, using the owner's fragment, then cancels the prompt.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.RssItemPojo;

class FeedItemReadFromBeginningListener implements DialogInterface.OnClickListener {

	final FeedItemClickListener owner;
	final RssItemPojo item;

	FeedItemReadFromBeginningListener(FeedItemClickListener owner, RssItemPojo item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.fragment.startActivity(AFRFlowHelper.callToAFRFlowForRSS(item, 0, owner.fragment.mContext));
		dialog.cancel();
	}
}
