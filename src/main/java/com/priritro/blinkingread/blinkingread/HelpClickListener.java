/*
 * Click handler for the home screen's help button. Each tap starts the help screen, using the
 * context stored on the activity.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.help.HelpActivity;

class HelpClickListener implements View.OnClickListener {

    final MainActivity activity;

    HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent help = new Intent(this.activity.mContext, HelpActivity.class);
        this.activity.startActivity(help);
    }
}
