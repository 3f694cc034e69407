/*
 * Wraps DbFactory.clearResumeLastRead in a Runnable so saved resume-reading data can be cleared on
 * another thread, using the context given at construction.
 */
package com.priritro.blinkingread.broadcastreceivers;

import android.content.Context;

import com.priritro.blinkingread.database.DbFactory;

/**
 * Clears resume last read
 */
class ClearResumeRunnable implements Runnable {

    final Context context;

    ClearResumeRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DbFactory.clearResumeLastRead(context);
    }
}
