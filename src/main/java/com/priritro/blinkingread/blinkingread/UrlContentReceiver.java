package com.priritro.blinkingread.blinkingread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class UrlContentReceiver extends BroadcastReceiver {

  final ReadActivity activity;

  UrlContentReceiver(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    // Intent received, go on and load words
    String text = intent.getStringExtra("API_AFR_FETCH_URL_CONTENT_INTERNAL_EXTRA");
    activity.mSourceURL = intent.getStringExtra("API_AFR_FETCH_URL_URL_INTERNAL_EXTRA");
    activity.mSourceTitle = intent.getStringExtra("API_AFR_FETCH_URL_TITLE_INTERNAL_EXTRA");

    /**
     * Remove runnable for waiting response
     */
    activity.AFR.handler.removeCallbacks(activity.AFR.pendingRunnable);
    // The waiting runnable is removed and the flag cleared before loading, so neither acts after
    // content has arrived.
    activity.AFR.waitingForUrl = false;

    /**
     * Load the content using loadText command.
     */
    // A missing content extra means the page could not be fetched: the user is told, and
    // loadText gets empty text.
    if (text == null) {
      Toast.makeText(activity, R.string.error_page_not_loaded, Toast.LENGTH_LONG).show();
      text = "";
    }
    activity.AFR.floatingActionMenu.setVisibility(View.VISIBLE);
    activity.AFR.loadText(text, 0, false);
  }

}
