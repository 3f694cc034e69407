/*
 * Opens the downloadable-font picker when its preference is tapped. It reads the display names and
 * asset filenames from resources and shows them through HomelessFontArrayAdapter. Taps go to a
 * HomelessFontItemClickListener, which reaches back through this object to the fragment and to the
 * two preferences whose summaries it rewrites.
 */
package com.priritro.blinkingread.settings;

import android.app.AlertDialog;
import android.preference.Preference;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Listener to handle user actions
 *
 */
class HomelessFontPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    /**
     * Preferences whose summaries the item listener rewrites after a choice.
     */
    final Preference fontPref;
    final Preference selectFontPref;

    HomelessFontPreferenceClickListener(SettingsFragment frag, Preference pref, Preference selectFontPref)
    {
        this.fragment = frag;
        this.fontPref = pref;
        this.selectFontPref = selectFontPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {

        String[] fontNames = fragment.getResources().getStringArray(R.array.homeless_font_name);
        String[] fontFilenames = fragment.getResources().getStringArray(R.array.homeless_font_filename);


        // Dialog is built on the fragment's stored context, which the fragment must already hold
        // when the tap arrives.
        HomelessFontArrayAdapter fontAdapter = new HomelessFontArrayAdapter(fragment.mContext, fontNames);
        AlertDialog.Builder fontNamesDialog = new AlertDialog.Builder(fragment.mContext);
        fontNamesDialog.setAdapter(fontAdapter, new HomelessFontItemClickListener(this, fontFilenames, fontNames));
        fontNamesDialog.setCancelable(true);
        fontNamesDialog.setTitle(R.string.homeless_fonts_list_title);

        final AlertDialog alertFontList = fontNamesDialog.create();
        alertFontList.show();

        // Returns false, which tells the framework the click was not fully handled here.
        return false;
    }
}
