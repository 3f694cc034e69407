package com.chromecast;

import android.util.Log;

import com.google.android.gms.cast.Cast;

/**
 * Sends texts to the receiver app on the {@link AFRChannel} namespace while a session is
 * connected; reset() ends the session.
 */
public class CastController {

    public void sendMessage(String message) {
        if (CastSessionManager.connected && CastState.googleApiClient != null) {
            try {
                Cast.CastApi.sendMessage(CastState.googleApiClient, AFRChannel.NAMESPACE, message);
            } catch (Exception e) {
                Log.e("ChromeCastActivity", "Exception while sending message", e);
            }
        }
    }

    public void reset() {
        if (CastState.castSessionManager != null) {
            CastState.castSessionManager.teardown();
        }
    }
}
