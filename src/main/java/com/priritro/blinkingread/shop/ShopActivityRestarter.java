package com.priritro.blinkingread.shop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Rebuilds the shop after a purchase, so that both lists are read again from the preferences.
 */
class ShopActivityRestarter implements Runnable {
    final Fragment fragment;

    ShopActivityRestarter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
