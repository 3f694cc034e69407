package com.chromecast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Cast state shared by the home screen and its callbacks: the router, the selected device, the
 * API client and the session manager.
 */
public class CastState {
    public static MediaRouter mediaRouter;
    public static MediaRouteSelector mediaRouteSelector;
    public static MediaRouter.Callback mediaRouterCallback;
    public static Cast.Listener castListener;
    public static CastDevice selectedDevice;
    public static GoogleApiClient googleApiClient;
    public static boolean receiverLaunched;
    public static CastSessionManager castSessionManager;
    public static boolean connectionSuspended;
}
