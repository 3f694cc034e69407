/*
 * Dialog button handler that only cancels the dialog it was clicked in; the stored activity is
 * never read here.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
		final RSSListActivity activity;
		
	 	CancelDialogClickListener(RSSListActivity activity) {
			super();
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
       }
	};
