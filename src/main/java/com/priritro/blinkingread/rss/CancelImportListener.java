/*
 * Asks nothing further once the user confirms cancelling an import: it clears the import flag on
 * the list screen, lets the given activity handle Back again, and closes the dialog.
 */
package com.priritro.blinkingread.rss;

import android.app.Activity;
import android.content.DialogInterface;

class CancelImportListener implements DialogInterface.OnClickListener {
	final RSSListActivity rssListActivity;
	final Activity activity;
	CancelImportListener(RSSListActivity rssListActivity, Activity activity) {
		this.rssListActivity = rssListActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before onBackPressed so that, when both fields are the same RSSListActivity, the
		// second Back reaches super instead of reopening this confirmation.
		rssListActivity.mIsImporting = false;
		activity.onBackPressed();
		dialog.cancel();
	}
}
