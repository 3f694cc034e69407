/*
 * Saves the en-dash stop checkbox by parsing the new value as a boolean and writing it under
 * settings_stops_on_en_dashes in the fragment's preferences.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class EnDashStopChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final SettingsFragment fragment;

	EnDashStopChangeListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// Text other than "true" (ignoring case) parses to false.
		boolean bStopOnEnDashes = Boolean.parseBoolean(newValue
				.toString());
		fragment.sharedPrefs.edit()
				.putBoolean("settings_stops_on_en_dashes",
						bStopOnEnDashes).apply();
		
		// Returning true accepts the change.
		return true;
	}
}
