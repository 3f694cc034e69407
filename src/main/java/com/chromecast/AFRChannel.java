package com.chromecast;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

/**
 * The custom message channel between the app and its receiver app. Both sides use NAMESPACE.
 */
public class AFRChannel implements Cast.MessageReceivedCallback {

    public static final String NAMESPACE = "urn:x-cast:com.priritro.blinkingread";

    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        Log.d("ChromeCastActivity", "onMessageReceived: " + message);
    }
}
