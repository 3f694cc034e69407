/*
 * Declares a broadcast receiver whose onReceive is empty, so every intent delivered to it is
 * accepted and ignored; TAG holds the class's canonical name.
 */
package com.priritro.blinkingread.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AmazonInAppPurchaseReceiver extends BroadcastReceiver {

    public final String TAG = AmazonInAppPurchaseReceiver.class.getCanonicalName();

    public AmazonInAppPurchaseReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
