/*
 * Opens the Acknowledgment screen when its preference is clicked, building the intent from the
 * owning SettingsFragment's context and starting it through that fragment.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.preference.Preference;

import com.priritro.blinkingread.blinkingread.Acknowledgment;

class AcknowledgmentClickListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;

  AcknowledgmentClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(fragment.mContext, Acknowledgment.class);
    fragment.startActivity(intent);
    // Returning true marks the click as handled.
    return true;
  }
}
