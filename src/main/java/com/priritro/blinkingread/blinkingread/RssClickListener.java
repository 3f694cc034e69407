/*
 * Click handler for the home screen's RSS button. Each tap starts the feed list screen, using the
 * context stored on the activity.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.rss.RSSListActivity;

class RssClickListener implements View.OnClickListener {

    final MainActivity activity;

    RssClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent rssList = new Intent(this.activity.mContext, RSSListActivity.class);
        this.activity.startActivity(rssList);
    }
}
