/*
 * When the reader reports it is done, hands the reader's pages to the application-wide word store,
 * opens the pagination screen and finishes the reading activity.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;

import com.priritro.afr.afrcore.app.AFRApplication;
import com.priritro.afr.afrcore.listeners.DoneListener;
import com.priritro.blinkingread.pagination.AFRPaginationActivity;

class PaginationLaunchCallback implements DoneListener {

  final ReadActivity activity;

  PaginationLaunchCallback(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDone() {
    // Hand the words over to pagination
    AFRApplication.setWords(activity.AFR.pages);

    // Launch pagination activity
    Intent intent = new Intent(activity.mContext, AFRPaginationActivity.class);
    // The index sent is one below currentIndex: a currentIndex of 5 passes 4, and 0 passes -1.
    intent.putExtra("CURRENT_WORD_INDEX_EXTRA", activity.AFR.currentIndex - 1);
    activity.startActivity(intent);

    // Finish this activity
    activity.finish();
  }

}
