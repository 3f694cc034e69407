/*
 * Moves the reading speed one entry up or down a list of words-per-minute strings, shows it, saves
 * it to shared preferences and applies it to the reader. Premium users step through the premium
 * list between 10 and 1000; others step through the values list between 250 and 350.
 */
package com.priritro.blinkingread.blinkingread;

import com.priritro.afr.afrcore.listeners.ProgressListener;

class SpeedChangeListener implements ProgressListener {

  final ReadActivity activity;

  SpeedChangeListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgress(int direction) {
    String[] wpmArray = activity.getResources().getStringArray(R.array.wpm_array_premium);
    String[] wpmArrayValues = activity.getResources().getStringArray(R.array.wpm_array_values);
    int wpm = activity.AFR.preferences.getWpm();
    String wpmCode = Integer.toString(wpm);
    int length;
    String speed;
    // Non-premium users get the values array in place of the premium one.
    if (!activity.sharedPrefs.getBoolean("is_premium_user", false)) {
      wpmArray = wpmArrayValues;
    }

    int minWPM = 250;
    if (activity.sharedPrefs.getBoolean("is_premium_user", false)) {
      minWPM = 10;
    }
    int maxWPM = 350;
    if (activity.sharedPrefs.getBoolean("is_premium_user", false)) {
      maxWPM = 1000;
    }
    length = wpmArray.length;

    if (direction == 1) {
      // At the top limit nothing changes; otherwise the entry after the current wpm is taken, so a
      // match at index 2 gives the value at index 3.
      if (wpm == maxWPM) return;
      speed = wpmCode;
      for (int i = 0; i < length; i++) {
        if (wpmCode.equals(wpmArray[i])) {
          speed = wpmArray[i + 1];
        }
      }
    } else {
      if (wpm == minWPM) return;
      // If the current wpm is not in the list, speed keeps the current value.
      speed = wpmCode;
      for (int i = length - 1; i >= 0; i--) {
        if (wpmCode.equals(wpmArray[i])) {
          // A match at index 0 keeps the same speed instead of reading index -1.
          if (i > 0) {
            speed = wpmArray[i - 1];
          } else {
            speed = wpmArray[i];
          }
        }
      }
    }

    activity.AFR.speedText.setText(activity.mContext.getResources().getString(R.string.speed) + speed);
    // The speed is saved as a string under settings_wpm_value, then parsed back to int for the
    // reader.
    activity.sharedPrefs.edit().putString("settings_wpm_value", speed).apply();

    // Refresh real speed
    activity.AFR.preferences.setWpm(Integer.parseInt(speed));
    // Refresh display when speed is changed
    activity.AFR.refreshDisplay();
    activity.AFR.refreshProgress();
  }

}
