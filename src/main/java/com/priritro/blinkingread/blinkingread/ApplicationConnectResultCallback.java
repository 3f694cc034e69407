/*
 * Handles the result of launching or joining the Cast receiver application. The status always goes
 * to the activity's connection callbacks first. On success it stores the session id and connected
 * flag in CastSessionManager, creates and registers a fresh AFRChannel, and sends the app name
 * through the shared cast controller. On failure it logs and resets that controller.
 */
package com.priritro.blinkingread.blinkingread;

import android.util.Log;

import com.chromecast.AFRChannel;
import com.chromecast.CastSessionManager;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

class ApplicationConnectResultCallback implements ResultCallback<Cast.ApplicationConnectionResult> {

  final MainActivity.CastConnectionCallbacks callbacks;

  ApplicationConnectResultCallback(MainActivity.CastConnectionCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onResult(Cast.ApplicationConnectionResult result) {
    Status status = result.getStatus();
    // The status goes to the callbacks before branching, so it sees failures as well as successes.
    callbacks.onApplicationStatus(status);

    if (status.isSuccess()) {
      CastSessionManager.sessionId = result.getSessionId();
      callbacks.onApplicationConnected(result.getApplicationMetadata(), result.getApplicationStatus(), result.getWasLaunched());
      CastSessionManager.connected = true;
      callbacks.activity.mChromeCastChannel = new AFRChannel();
      // A failed channel registration is only logged, and the app-name message below is still
      // sent.
      try {
        callbacks.registerChannel();
      } catch (IOException e) {
        Log.e("ChromeCastActivity", "Exception while creating channel", e);
      }
      CastSessionManager.castController.sendMessage(callbacks.activity.getString(R.string.app_name));
    } else {
      Log.e("ChromeCastActivity", "application could not launch");
      CastSessionManager.castController.reset();
    }
  }

}
