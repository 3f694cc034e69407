/*
 * Animator callback that finishes a reading-list deletion: when the fade-out ends it calls
 * ReadingListItemDeleteListener.removeItem with the dialog that confirmed the delete, on SDK
 * versions before JELLY_BEAN.
 */
package com.priritro.blinkingread.readinglist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

class DeleteAnimationListener extends AnimatorListenerAdapter {
	final ReadingListItemDeleteListener	owner;
	final DialogInterface				dialog;

	DeleteAnimationListener(ReadingListItemDeleteListener owner, DialogInterface dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.removeItem(dialog);
	}
}
