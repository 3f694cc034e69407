/*
 * Runs on the UI thread after a fetch succeeds and reloads the item list, unless the activity
 * behind the callback is finishing.
 */
package com.priritro.blinkingread.rss;

import android.app.Activity;
import android.util.Log;

class RefreshListRunnable implements Runnable {
	final FetchCallback owner;
	RefreshListRunnable(FetchCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The stored context is cast to Activity so its finishing state can be checked.
		if (((Activity)owner.activity.mContext).isFinishing()) {
			return;
		}
		Log.i(RSSItemListActivity.TAG, "fetch RSS finished");
        owner.activity.refreshList();
    }
}
