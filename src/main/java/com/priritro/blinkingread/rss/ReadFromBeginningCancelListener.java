/*
 * Handles "no" on the read-again prompt from RssItemClickListener by closing the dialog, leaving
 * the finished item unopened.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class ReadFromBeginningCancelListener implements DialogInterface.OnClickListener {
	final RssItemClickListener parent;
	ReadFromBeginningCancelListener(RssItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
