package com.priritro.blinkingread.rss;

import android.util.Log;

import com.stanfy.enroscar.goro.GoroListener;

import java.util.concurrent.Callable;

/**
 * This class implements a listener that counts the finished feed update tasks and
 * refreshes the library once all feeds have been fetched.
 */
@SuppressWarnings("rawtypes")
class UpdateAllFeedsListener implements GoroListener {	


	/** Reference to the activity. */
	final RSSListActivity activity;

	/**
	 * Constructor.
	 * @param activity The external activity.
	 */
	UpdateAllFeedsListener(RSSListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * taskCounter is static and shared, and only an exact match with mNumFeedsToFetch resets both
	 * counters and the updating flag.
	 */
	public void onTaskFinish(Callable<?> task, Object result) {
		RSSListActivity.taskCounter++;
		if (RSSListActivity.taskCounter == activity.mNumFeedsToFetch) {
			// Reset the task counter to prepare for the next time
			RSSListActivity.taskCounter = 0;
			activity.mNumFeedsToFetch = 0;
			activity.mIsUpdatingAll = false;
			// Call the refresh library
			activity.refreshLibrary();
			// Log the finish of the update of all feeds
			Log.i(RSSListActivity.TAG, "finish update all feeds");
			// The job is done; stop listening
			try {
				// Any exception from this call is swallowed; the counters and flag are already
				// reset before it.
				activity.goro.removeTaskListener(this);
			} catch (Exception e) {
			}
		}
	}

	public void onTaskError(Callable<?> task, Throwable error) {
		// A failed feed counts as done, so the update of all feeds still ends.
		onTaskFinish(task, error);
	}

	public void onTaskStart(Callable<?> task) {
		return;
	}

	public void onTaskCancel(Callable<?> task) {
		return;
	}

	public void onTaskSchedule(Callable<?> task, String queue) {
	}

}
