/*
 * Loads the device settings screen and prepares its controls from the default shared preferences.
 * onAttach keeps the activity as both activity and context. onCreate then needs that activity to
 * open the preferences, so attach must run first, as the fragment lifecycle ensures. The mode-view
 * list is enabled only for premium users and gets a change listener. The Chromecast entry is
 * always enabled and given a fixed summary.
 */
package com.priritro.blinkingread.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Preferences fragment with the device options
 *
 */
public class SettingsDevicesFragment extends PreferenceFragment
{

    Activity mActivity;
    Context mContext;
    /**
     * Opened in onCreate; it is null until then.
     */
    SharedPreferences sharedPrefs;

    /*Chromecast specific*/
    Preference mButtonChromecast;

    /*------------------------------------------------------------------------------------------------*/

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        mActivity = act;
        mContext = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_devices);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

        //Store the current premium flag, defaulting to false
        sharedPrefs.edit().putBoolean("is_premium_user", sharedPrefs.getBoolean("is_premium_user", false)).apply();
        sharedPrefs.getBoolean("is_premium_user", false);

        //Store the current mode view, defaulting to "1"
        sharedPrefs.edit().putString("settings_mode_view_value", sharedPrefs.getString("settings_mode_view_value", "1")).apply();
        sharedPrefs.getString("settings_mode_view_value", "1");

        boolean premium = sharedPrefs.getBoolean("is_premium_user", false);

        // Cast assumes the "settings_mode_view" key in the XML is a ListPreference; a missing key
        // gives null, and the next call then throws.
        final ListPreference lpModeView = (ListPreference) findPreference("settings_mode_view");


        // A non-premium user sees the list but cannot open it.
        if (premium) {
            lpModeView.setEnabled(true);
        } else {
            lpModeView.setEnabled(false);
        }

        final Preference.OnPreferenceChangeListener onModeChangeListener = new ModeViewChangeListener(this);
        //add listener

        lpModeView.setOnPreferenceChangeListener(onModeChangeListener);



        /*Chromecast options*/
        mButtonChromecast =
                findPreference("pref_chromecast");
        // Enabled and summarised the same way every time, whatever the preference values are.
        mButtonChromecast.setEnabled(true);
        mButtonChromecast.setSummary(getResources().getString(R.string.chromecast_fine));

    }

}
