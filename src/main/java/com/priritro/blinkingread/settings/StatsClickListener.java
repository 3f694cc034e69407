/*
 * Builds and shows a dialog reporting how many words were read and in how long, using "read_words"
 * and "lapse_time" from shared preferences. Before composing the message, it also writes the
 * chosen time and unit into the fragment's readingTime and readingTimeUnit fields.
 */
package com.priritro.blinkingread.settings;

import android.app.AlertDialog;
import android.preference.Preference;

import com.priritro.blinkingread.blinkingread.R;

import java.text.DecimalFormat;

class StatsClickListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;

  StatsClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
    builder.setTitle(fragment.getResources().getString(R.string.settings_stats));

    int words = fragment.sharedPrefs.getInt("read_words", 0);
    long millis = fragment.sharedPrefs.getLong("lapse_time", 0);
    long seconds = millis / 1000;
    // Gives whole minutes, truncated by integer division: 125000 ms becomes 125 s and 2 minutes,
    // while 45000 ms becomes 0 minutes and switches the report to seconds.
    long minutes = Math.round(seconds / 60);
    long roundSeconds = Math.round(seconds);

    if (minutes < 1) {
      fragment.readingTimeUnit = fragment.getResources().getString(R.string.seconds);
      fragment.readingTime = roundSeconds;
    } else {
      fragment.readingTimeUnit = fragment.getResources().getString(R.string.minutes);
      fragment.readingTime = minutes;
    }

    String value = "" + words;
    double myNumber = Double.parseDouble(value);
    // Groups thousands, so 12345 words print as 12,345 with the default locale's separator.
    DecimalFormat myFormatter = new DecimalFormat("#,###");
    String output = myFormatter.format(myNumber);

    builder.setMessage(fragment.getResources().getString(R.string.you_read) + " " + output + " " +
        fragment.getResources().getString(R.string.words_in) + " " + fragment.readingTime + " "
        + fragment.readingTimeUnit);

    builder.setPositiveButton("OK",
        new CancelDialogClickListener(StatsClickListener.this));

    AlertDialog dialog = builder.create();
    dialog.show();
    return true;
  }
}
