/*
 * Opens a fixed web page in whichever app handles ACTION_VIEW when the font-info preference is
 * clicked.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class HomelessFontsClickListener implements
		Preference.OnPreferenceClickListener {
	
	final SettingsFragment fragment;

	HomelessFontsClickListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String url = "http://homelessfonts.org/?source=AFRAndroidApp";

		// Uses the context set in onAttach; startActivity throws ActivityNotFoundException if no
		// app can show the page.
		fragment.mContext.startActivity(new Intent(
				Intent.ACTION_VIEW, Uri.parse(url)));

		// True marks the click as handled.
		return true;
	}
}
