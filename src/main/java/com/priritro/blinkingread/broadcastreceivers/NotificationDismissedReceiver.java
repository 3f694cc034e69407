/*
 * When a notification is dismissed, reads its id from the extras. Only for the resume-reading
 * notification does it start a thread that clears the saved resume data through
 * ClearResumeRunnable.
 */
package com.priritro.blinkingread.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priritro.blinkingread.utils.Constants;

public class NotificationDismissedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Assumes the intent carries extras. getInt returns 0 when the key is absent, so such an
		// intent matches only if the resume id is 0.
		int notificationId = intent.getExtras().getInt("com.priritro.blinkingread.notificationId");
		if (notificationId == Constants.NOTIFICATION_RESUME_READING_ID) {
			// Runs the database work on a new thread instead of the main thread, which is where
			// onReceive executes.
			new Thread(new ClearResumeRunnable(context)).start();
		}
	}

}
