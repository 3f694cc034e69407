/*
 * End action for the delete fade-out on JELLY_BEAN and later; running it calls removeItem with the
 * confirming dialog, just as DeleteAnimationListener does.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class DeleteRunnable implements Runnable {
	final ReadingListItemDeleteListener	owner;
	final DialogInterface				dialog;

	DeleteRunnable(ReadingListItemDeleteListener owner, DialogInterface dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		owner.removeItem(dialog);
	}
}
