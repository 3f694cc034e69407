/*
 * Controls access to the system-font picker. When the stored premium flag is true, a tap opens a
 * dialog that lists four system font names through FontArrayAdapter and sends the chosen row to a
 * PremiumFontItemClickListener. Otherwise it shows a short toast.
 */
package com.priritro.blinkingread.settings;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Listener to handle user actions
 *
 */
class PremiumFontPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    final Preference fontPref;
    final Preference selectFontPref;

    PremiumFontPreferenceClickListener(SettingsFragment frag, Preference pref, Preference selectFontPref) {
        this.fragment = frag;
        this.fontPref = pref;
        this.selectFontPref = selectFontPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A missing premium flag counts as false, so the toast path is taken.
        if (fragment.sharedPrefs.getBoolean("is_premium_user", false)) {
            //Dialog to select a font
            //Creating list of item
            String[] fontNames = {fragment.getString(R.string.font_normal), fragment.getString(R.string.font_monospace), fragment.getString(R.string.font_sans_serif),
                    fragment.getString(R.string.font_serif)
            };

            FontArrayAdapter fontAdapter = new FontArrayAdapter(fragment.mContext, fontNames);
            AlertDialog.Builder fontNamesDialog = new AlertDialog.Builder(fragment.mContext);
            fontNamesDialog.setAdapter(fontAdapter, new PremiumFontItemClickListener(this, fontNames));
            fontNamesDialog.setCancelable(true);
            fontNamesDialog.setTitle(R.string.select_font);

            final AlertDialog alertFontList = fontNamesDialog.create();
            alertFontList.show();

        } else {
            //No premiumUser
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.error_no_premium), Toast.LENGTH_SHORT).show();
        }
        // Returns true on both paths, so the click counts as handled even when only the toast
        // appears.
        return true;
    }
}
