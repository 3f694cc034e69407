package com.priritro.blinkingread.rss;

import android.util.Log;

/** This class implements an error listener for the "q-rss-update" task.
 */
@SuppressWarnings("rawtypes")
class RssUpdateErrorListener implements com.stanfy.enroscar.goro.FutureObserver {

	/** Reference to the activity. */
	final RSSListActivity activity;

	/**
	 * Constructor.
	 * @param activity The external activity.
	 */
	RssUpdateErrorListener(RSSListActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(Object result) {
		return;
	}

	/**
	 * Errors are only logged; the activity is not notified and no retry is made.
	 */
	public void onError(Throwable error) {
		Log.e(RSSListActivity.TAG, "Task q-rss-update error: " + error);
		return ;
	}

}
