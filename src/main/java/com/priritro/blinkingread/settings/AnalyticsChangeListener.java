/*
 * Copies the toggled value into shared preferences under "ganalytics" whenever the preference
 * changes.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class AnalyticsChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;

  AnalyticsChangeListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Any string other than "true", ignoring case, parses to false.
    boolean value = Boolean.parseBoolean(newValue.toString());
    fragment.sharedPrefs.edit().putBoolean("ganalytics", value).apply();
    return true;
  }
}
