/*
 * Saves the em-dash stop checkbox: each change is parsed as a boolean and written under
 * settings_stops_on_em_dashes in the fragment's shared preferences.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class EmDashStopChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final SettingsFragment fragment;

	EmDashStopChangeListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// Only the text "true" (any case) gives true; any other value is stored as false.
		boolean bStopOnEmDashes = Boolean.parseBoolean(newValue
				.toString());
		
		fragment.sharedPrefs.edit()
				.putBoolean("settings_stops_on_em_dashes",
						bStopOnEmDashes).apply();
		
		// Returning true lets the checkbox keep the new state.
		return true;
	}
}
