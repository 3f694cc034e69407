package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

/**
 * This class implements a listener that is invoked when user presses on the no/cancel
 * (close) button.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	/** Reference to the activity. */
	final RSSListActivity activity;

	/**
	 * Constructor.
	 * @param activity The external activity.
	 */
	CancelDialogListener(RSSListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only cancels the dialog; the stored activity is not used here.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
