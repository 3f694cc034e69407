/*
 * Gates the background choice on the "is_premium_user" flag: premium users get their pick stored
 * under "selected_background", and other users are reset to "0". After the write, it asks the
 * fragment to refresh the summary of the list preference it was built with.
 */
package com.priritro.blinkingread.settings;

import android.preference.ListPreference;
import android.preference.Preference;

class BackgroundChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;
  final ListPreference preference;

  BackgroundChangeListener(SettingsFragment fragment, ListPreference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    String value = newValue.toString();

    boolean isPremiumUser =
        fragment.sharedPrefs.getBoolean("is_premium_user", false);
    if (isPremiumUser) {
      fragment.sharedPrefs.edit()
          .putString("selected_background", value).apply();
    } else {
      fragment.sharedPrefs.edit()
          .putString("selected_background", "0").apply();
    }

    // Runs after the write so the summary reflects the stored value rather than the raw pick.
    fragment.updateBackgroundPrefSummary(this.preference);

    // A non-premium pick is refused, so the list does not store it over the "0" written above.
    return isPremiumUser;
  }
}
