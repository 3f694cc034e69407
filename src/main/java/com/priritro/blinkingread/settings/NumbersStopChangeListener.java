/*
 * Saves the number stop checkbox as a boolean under settings_stops_on_numbers2, the same key the
 * fragment uses to find this checkbox.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class NumbersStopChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final SettingsFragment fragment;

	NumbersStopChangeListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// Any text other than "true" (ignoring case) parses to false.
		boolean bStopOnNumbers = Boolean.parseBoolean(newValue
				.toString());
		
		fragment.sharedPrefs.edit()
				.putBoolean("settings_stops_on_numbers2",
						bStopOnNumbers).apply();
		
		// Returning true lets the checkbox keep the new value.
		return true;
	}
}
