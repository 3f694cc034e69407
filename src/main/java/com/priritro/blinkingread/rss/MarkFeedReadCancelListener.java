/*
 * Negative button of the mark-as-read confirmation; it only cancels that dialog and leaves the
 * feed unchanged.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class MarkFeedReadCancelListener implements DialogInterface.OnClickListener {
		final FeedOptionsClickListener owner;
		
        MarkFeedReadCancelListener(FeedOptionsClickListener owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
       }
	}
