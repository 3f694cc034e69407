/*
 * Stores the chosen long-word size string under "settings_long_word_size", then has the fragment
 * rebuild the summary of the held list preference from it.
 */
package com.priritro.blinkingread.settings;

import android.preference.ListPreference;
import android.preference.Preference;

class LongWordSizeChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;
  final ListPreference preference;

  LongWordSizeChangeListener(SettingsFragment fragment, ListPreference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    fragment.sharedPrefs.edit().putString(
        "settings_long_word_size", newValue.toString()).apply();
    // The write comes first so the summary update reads the new value.
    fragment.updateSizeLongWordPrefSummary(this.preference);
    return true;
  }
}
