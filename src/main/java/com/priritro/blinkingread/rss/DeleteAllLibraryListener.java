package com.priritro.blinkingread.rss;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

/**
 * This class implements a listener that is invoked when user presses on the ok/negative
 * (delete) button when user is asked for deletion of the entire list.
 */
class DeleteAllLibraryListener implements DialogInterface.OnClickListener {
	
	/** Reference to the activity. */
	final RSSListActivity activity;

	/**
	 * Constructor.
	 * @param activity The external activity.
	 */
	DeleteAllLibraryListener(RSSListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The database is emptied before the adapter, so the following refreshLibrary reads an empty
	 * library; the dialog is cancelled last.
	 */
	public void onClick(DialogInterface dialog, int which) {
		// Delete all feeds from database
		DbFactory.deleteAllFeedLibrary();
		// Refresh the adapter
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.refreshLibrary();
		dialog.cancel();
	}

}
