/*
 * Copies the stop-on-punctuation toggle into a separate boolean preference each time it changes.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class StopsOnPunctuationPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment fragment;

    StopsOnPunctuationPreferenceChangeListener(SettingsFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,Object o)
    {
        // Only the text "true" in any letter case becomes true; anything else is stored as false.
        boolean bStopsOnPunct = Boolean.parseBoolean(o.toString());
        fragment.sharedPrefs.edit().putBoolean("settings_stops_on_punctuation2", bStopsOnPunct).apply();

        // Returning true accepts the change, so the preference saves its own value as well.
        return true;
    }
}
