/*
 * Click handler for the home screen's devices button. Each tap opens the device settings screen,
 * using the activity's stored context.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.settings.SettingsDevicesActivity;

class DevicesClickListener implements View.OnClickListener {

    final MainActivity activity;

    DevicesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent devices = new Intent(this.activity.mContext, SettingsDevicesActivity.class);
        this.activity.startActivity(devices);
    }
}
