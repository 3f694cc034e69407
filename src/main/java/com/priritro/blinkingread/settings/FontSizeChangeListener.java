/*
 * Saves the chosen font size under "selected_font_size" and rewrites the fragment's font size
 * summary. When "enable_homeless_fonts" is on, the label comes from a resource array instead of
 * the raw value.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

import com.priritro.blinkingread.blinkingread.R;

class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;

  FontSizeChangeListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    fragment.sharedPrefs.edit()
        .putString("selected_font_size", newValue.toString()).apply();

    if (fragment.sharedPrefs.getBoolean("enable_homeless_fonts", false)) {
      String[] homelessFontSizeArray;
      // In this mode newValue must be an integer index into the array; for example "2" shows its
      // third entry, while a non-number or out-of-range index throws.
      homelessFontSizeArray = fragment.getResources().getStringArray(R.array.homeless_font_size_array);
      fragment.fontSizePref.setSummary(
          fragment.getString(R.string.font_size_summary) + ": "
              + homelessFontSizeArray[Integer.parseInt(newValue.toString())]);
    } else {
      fragment.fontSizePref.setSummary(
          fragment.getString(R.string.font_size_summary) + ": " + newValue);
    }

    return true;
  }
}
