/*
 * Animator callback for the delete confirmation on systems before API 16: when the row's fade-out
 * ends, it hands the dialog back to removeFeed, which deletes the feed.
 */
package com.priritro.blinkingread.rss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

class DeleteFeedAnimationListener extends AnimatorListenerAdapter {
		final DeleteFeedConfirmListener owner;
		final DialogInterface dialog;
		
		DeleteFeedAnimationListener(DeleteFeedConfirmListener owner, DialogInterface dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			owner.removeFeed(dialog);
		}
	}
