/*
 * Checks a words-per-minute pick against the premium flag. Premium users may store any value, and
 * others only "250", "300" or "350"; a refused pick shows a toast and leaves the stored speed
 * unchanged.
 */
package com.priritro.blinkingread.settings;

import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

class WpmChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;
  final ListPreference preference;

  WpmChangeListener(SettingsFragment fragment, ListPreference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean shouldContinueSaving = false;

    String value = newValue.toString();
    boolean isPremiumUser =
        fragment.sharedPrefs.getBoolean("is_premium_user", false);

    // Non-premium users may only pick the basic speeds.
    if (isPremiumUser || value.equals("250") || value.equals("300") || value.equals("350")) {
      fragment.sharedPrefs.edit().putString(
          "settings_wpm_value", value).apply();
      shouldContinueSaving = true;
    } else {
      Toast.makeText(
          fragment.mContext,
          fragment.getResources().getString(R.string.info_need_premium_for_more_speeds),
          Toast.LENGTH_LONG).show();
      shouldContinueSaving = false;
    }

    // The summary reads back the stored speed, so after a refusal it still shows the previous
    // value, or "250" if none was ever saved.
    this.preference.setSummary(
        fragment.getString(R.string.wpm) + ": " + fragment.sharedPrefs
            .getString("settings_wpm_value", "250"));
    // False tells the list preference not to persist the refused pick.
    return shouldContinueSaving;
  }
}
