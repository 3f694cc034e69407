/*
 * Handles "yes" on the read-again prompt: it starts the reading flow for the stored item with a
 * start of 0, so a finished item begins again from its first word, then closes the dialog.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.RssItemPojo;

class ReadFromBeginningListener implements DialogInterface.OnClickListener {
	final RssItemClickListener parent;
	final RssItemPojo pojo;
	ReadFromBeginningListener(RssItemClickListener parent, RssItemPojo pojo) {
		this.parent = parent;
		this.pojo = pojo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes 0 where an unfinished item would pass its read word count.
		parent.activity.startActivity(AFRFlowHelper.callToAFRFlowForRSS(pojo, 0, parent.activity.mContext));
		dialog.cancel();
	}
}
