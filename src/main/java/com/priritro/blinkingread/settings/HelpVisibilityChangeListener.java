/*
 * Copies each change of this toggle into shared preferences as "help_always_visible" and accepts
 * the change.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class HelpVisibilityChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;

  HelpVisibilityChangeListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean value = Boolean.parseBoolean(newValue.toString());
    fragment.sharedPrefs.edit().putBoolean("help_always_visible", value).apply();
    // Returning true lets the preference also persist the value itself, so both stores agree.
    return true;
  }
}
