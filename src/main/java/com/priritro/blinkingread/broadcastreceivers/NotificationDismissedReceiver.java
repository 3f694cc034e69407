package com.priritro.blinkingread.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int notificationId = intent.getExtras().getInt("com.priritro.blinkingread.notificationId");
		if (notificationId == 1) {
			new Thread(new ClearResumeRunnable(NotificationDismissedReceiver.this, context)).start();
		}
	}

}
