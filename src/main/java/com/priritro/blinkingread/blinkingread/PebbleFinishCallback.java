/*
 * On completion, finishes the reading activity at once unless a Pebble session is running; in that
 * case the activity stays open and only isWaitingForPebble is set.
 */
package com.priritro.blinkingread.blinkingread;

import com.priritro.afr.afrcore.listeners.DoneListener;

class PebbleFinishCallback implements DoneListener {

  final ReadActivity activity;

  PebbleFinishCallback(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDone() {
    if (activity.isPebbleRunning) {
      activity.isWaitingForPebble = true;
    } else {
      activity.finish();
    }
  }

}
