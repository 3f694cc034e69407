/*
 * Saves the hyphen stop checkbox by parsing the new value as a boolean and writing it under
 * settings_stops_on_hyphens.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class HyphensStopChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final SettingsFragment fragment;

	HyphensStopChangeListener(SettingsFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// Only "true" in any case yields true; anything else is stored as false.
		boolean bStopOnHyphens = Boolean.parseBoolean(newValue.toString());

		fragment.sharedPrefs.edit()
				.putBoolean("settings_stops_on_hyphens", bStopOnHyphens)
				.apply();

		// Returning true lets the checkbox update itself.
		return true;
	}
}
