/*
 * On completion, records the reading start time from SystemClock.uptimeMillis, which excludes deep
 * sleep, and then asks the activity to add a new reading list entry.
 */
package com.priritro.blinkingread.blinkingread;

import android.os.SystemClock;

import com.priritro.afr.afrcore.listeners.DoneListener;

class StartTimeCallback implements DoneListener {

  final ReadActivity activity;

  StartTimeCallback(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDone() {
    activity.mStartTime = SystemClock.uptimeMillis();
    activity.addNewReadingListItem();
  }

}
