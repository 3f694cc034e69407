/*
 * Copies the progress-bar toggle into a separate boolean preference each time it changes.
 */
package com.priritro.blinkingread.settings;

import android.preference.Preference;

class ProgressBarPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment fragment;

    ProgressBarPreferenceChangeListener(SettingsFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,Object o)
    {
        // Reads the new value through its text, so only "true" in any letter case gives true.
        boolean bProgressBar = Boolean.parseBoolean(o.toString());
        fragment.sharedPrefs.edit().putBoolean("settings_progressbar2", bProgressBar).apply();

        // Returning true lets the preference also save its own value.
        return true;
    }
}
