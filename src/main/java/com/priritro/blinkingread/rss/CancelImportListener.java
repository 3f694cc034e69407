package com.priritro.blinkingread.rss;

import android.app.Activity;
import android.content.DialogInterface;

class CancelImportListener implements DialogInterface.OnClickListener {
	final RSSListActivity listener;
	final Activity activity;
	CancelImportListener(RSSListActivity listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This must be cleared before onBackPressed, or that call opens the confirmation again
		// instead of leaving.
		listener.mIsImporting = false;
		activity.onBackPressed();
		dialog.cancel();
	}
}
