/*
 * Turns long-word detection on or off: it stores the flag as "enable_long_word_detection" and
 * enables or disables, to match, the dependent list preference it was given.
 */
package com.priritro.blinkingread.settings;

import android.preference.ListPreference;
import android.preference.Preference;

class LongWordDetectionChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;
  final ListPreference preference;

  LongWordDetectionChangeListener(SettingsFragment fragment, ListPreference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean value = Boolean.parseBoolean(newValue.toString());
    // this.preference is the dependent list held since construction, not the toggle passed in as
    // the parameter.
    this.preference.setEnabled(value);

    fragment.sharedPrefs.edit().putBoolean(
        "enable_long_word_detection", value).apply();
    return true;
  }
}
