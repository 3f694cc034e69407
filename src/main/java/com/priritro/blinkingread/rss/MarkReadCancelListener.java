/*
 * Handles the negative button of the mark-read or mark-unread confirmation by closing the dialog,
 * without changing any item.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class MarkReadCancelListener implements DialogInterface.OnClickListener {
	final RssItemActionListener parent;
	MarkReadCancelListener(RssItemActionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
