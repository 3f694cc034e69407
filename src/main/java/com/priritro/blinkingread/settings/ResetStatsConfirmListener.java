/*
 * Clears the stored word count and reading time once a reset is confirmed, reaching shared
 * preferences through the click listener that created it.
 */
package com.priritro.blinkingread.settings;

import android.content.DialogInterface;

class ResetStatsConfirmListener implements DialogInterface.OnClickListener {
  final ResetStatsClickListener resetListener;

  ResetStatsConfirmListener(ResetStatsClickListener resetListener) {
    this.resetListener = resetListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The button index is not checked, since only the positive button gets this listener.
    resetListener.fragment.sharedPrefs.edit().remove(
        "read_words").apply();

    resetListener.fragment.sharedPrefs.edit().remove("lapse_time").apply();
  }
}
