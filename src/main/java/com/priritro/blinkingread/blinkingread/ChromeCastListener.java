/*
 * Listens for the Cast receiver application stopping; when it does, it logs the event and resets
 * the shared cast controller held by CastSessionManager, without using the stored activity.
 */
package com.priritro.blinkingread.blinkingread;

import android.util.Log;

import com.chromecast.CastSessionManager;
import com.google.android.gms.cast.Cast;

class ChromeCastListener extends Cast.Listener {

  final MainActivity activity;

  ChromeCastListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onApplicationDisconnected(int errorCode) {
    Log.d("ChromeCastActivity", "application has stopped");
    CastSessionManager.castController.reset();
  }

}
