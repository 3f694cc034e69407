/*
 * Negative button of the delete-feed confirmation; it only cancels that dialog and never reads its
 * owner.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class DeleteFeedCancelListener implements DialogInterface.OnClickListener {
	final FeedOptionsClickListener owner;
	
	DeleteFeedCancelListener(FeedOptionsClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
