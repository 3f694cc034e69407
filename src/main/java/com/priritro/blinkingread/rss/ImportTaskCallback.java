/*
 * Observes the scheduled import task and passes its result, turned into text, to
 * ImportResultRunnable on the UI thread.
 */
package com.priritro.blinkingread.rss;

import android.util.Log;

import com.stanfy.enroscar.goro.FutureObserver;

class ImportTaskCallback implements FutureObserver {
		final ImportUrlClickListener owner;
		
		ImportTaskCallback(ImportUrlClickListener owner) {
			this.owner = owner;
		} 
		@Override
		public void onError(Throwable e) {
			// Errors are only logged, so the loading layout stays up and mIsImporting stays set.
			Log.e(RSSListActivity.TAG, "Task q-rss error: " + e);
		}

		@Override
		public void onSuccess(Object result) {
			final String message = String.valueOf(result);
			owner.activity.runOnUiThread(new ImportResultRunnable(this, message));
		}
	}
