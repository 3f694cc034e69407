/*
 * Watches a background fetch task and posts a list refresh to the item-list activity's UI thread
 * only when the result's string form is empty; errors are just logged.
 */
package com.priritro.blinkingread.rss;

import android.util.Log;

class FetchCallback implements com.stanfy.enroscar.goro.FutureObserver {
	final RSSItemListActivity activity;
	FetchCallback(RSSItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// A null result becomes the text "null" here, so it does not trigger a refresh.
		if (String.valueOf(result).isEmpty()) {
			activity.runOnUiThread(new RefreshListRunnable(this));
		}
	}
	@Override
	public void onError(Throwable error) {
        Log.e(RSSItemListActivity.TAG, "Task error: " + error);
	}
}
