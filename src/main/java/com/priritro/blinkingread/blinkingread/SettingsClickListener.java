/*
 * Click handler for the home screen's settings button. Each tap opens the settings screen, with
 * the intent built from the activity's stored context.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.settings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settings = new Intent(this.activity.mContext, SettingsActivity.class);
        this.activity.startActivity(settings);
    }
}
