package com.priritro.blinkingread.broadcastreceivers;

import android.content.Context;

import com.priritro.blinkingread.database.DbFactory;

/**
 * Clears resume last read
 */
class ClearResumeRunnable implements Runnable {

    final NotificationDismissedReceiver outerClass;
    final Context context;

    ClearResumeRunnable(NotificationDismissedReceiver outerClass, Context context) {
        this.outerClass = outerClass;
        this.context = context;
    }

    @Override
    public void run() {
        DbFactory.clearResumeLastRead(context);
    }
}
