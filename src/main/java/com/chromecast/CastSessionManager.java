/*
 * Holds the API client of one Cast session and whether the receiver app was launched on it.
 * teardown() stops that app and removes the channel's callbacks when both the launch flag and a
 * session id are set. It disconnects the client when it is connected or connecting, then clears
 * the shared state in CastState and this class's statics.
 */
package com.chromecast;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * One Cast session: the API client it runs on and whether the receiver app was launched.
 * teardown() stops the receiver app, removes the channel and disconnects the client.
 */
public class CastSessionManager {

    /**
     * Static, so sessionId and connected are shared by every instance; CastController.sendMessage
     * only sends while connected is true.
     */
    public static String sessionId;
    public static boolean connected;
    public static CastController castController = new CastController();

    private final GoogleApiClient apiClient;
    private boolean receiverLaunched;

    public CastSessionManager(GoogleApiClient apiClient, boolean receiverLaunched) {
        this.apiClient = apiClient;
        this.receiverLaunched = receiverLaunched;
    }

    public void teardown() {
        if (apiClient != null) {
            if (apiClient.isConnected() || apiClient.isConnecting()) {
                try {
                    if (receiverLaunched && sessionId != null) {
                        Cast.CastApi.stopApplication(apiClient, sessionId);
                        Cast.CastApi.removeMessageReceivedCallbacks(apiClient, AFRChannel.NAMESPACE);
                    }
                } catch (Exception e) {
                    Log.e("ChromeCastActivity", "Exception while removing channel", e);
                }
                // Runs even when stopping the app threw, because the catch lies inside this block.
                apiClient.disconnect();
            }
            receiverLaunched = false;
        }
        // Reached even with a null client, so the shared state is cleared on every teardown.
        CastState.googleApiClient = null;
        CastState.receiverLaunched = false;
        CastState.connectionSuspended = false;
        connected = false;
        sessionId = null;
    }
}
