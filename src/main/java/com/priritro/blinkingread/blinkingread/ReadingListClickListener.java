package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.readinglist.ReadingListActivity;

class ReadingListClickListener implements View.OnClickListener {

    final MainActivity activity;

    ReadingListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the reading list screen, with the intent built from the activity's stored context.
        Intent readingList = new Intent(this.activity.mContext,
                ReadingListActivity.class);
        this.activity.startActivity(readingList);
    }
}
