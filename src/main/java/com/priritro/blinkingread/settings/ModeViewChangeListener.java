/*
 * Stores the chosen view mode as its string form under settings_mode_view_value, using the devices
 * settings fragment's shared preferences.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class ModeViewChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final SettingsDevicesFragment fragment;

	ModeViewChangeListener(SettingsDevicesFragment f) {
		fragment = f;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		
		fragment.sharedPrefs.edit()
				.putString("settings_mode_view_value",
						newValue.toString()).apply();
		
		// True accepts the change, so the list shows the new choice.
		return true;
	}
}
