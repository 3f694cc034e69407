/*
 * End action passed to ViewPropertyAnimator.withEndAction on API 16 and later; it calls removeFeed
 * with the confirmation dialog once the fade completes.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class DeleteFeedEndActionRunnable implements Runnable {
		final DeleteFeedConfirmListener owner;
		final DialogInterface dialog;
		
		DeleteFeedEndActionRunnable(DeleteFeedConfirmListener owner, DialogInterface dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}
		
		@Override
		public void run() {
			owner.removeFeed(dialog);
		}
		
	}
