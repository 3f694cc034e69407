/*
 * Reacts to a new theme choice: it enables or disables a second list preference, stores the theme
 * value as a string and asks the fragment to refresh the theme summary.
 */
package com.priritro.blinkingread.settings;

import android.preference.ListPreference;
import android.preference.Preference;

class ThemePreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment fragment;
    /**
     * The list that only theme value "6" switches off; every other value switches it back on.
     */
    final ListPreference dependentPref;
    final ListPreference themePref;

    ThemePreferenceChangeListener(SettingsFragment frag, ListPreference dependentPref, ListPreference lpThemes)
    {
        this.fragment = frag;
        this.dependentPref = dependentPref;
        this.themePref = lpThemes;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o)
    {
        // Compared as text, so the value must be exactly "6".
        if (o.toString().equals("6"))
        {
            dependentPref.setEnabled(false);
        }
        else dependentPref.setEnabled(true);

        // Stored before the summary refresh, which reads the fragment's shared preferences.
        fragment.sharedPrefs.edit().putString("settings_theme_value", o.toString()).apply();

        fragment.updateThemePrefSummary(themePref, dependentPref);

        return true;
    }
}
