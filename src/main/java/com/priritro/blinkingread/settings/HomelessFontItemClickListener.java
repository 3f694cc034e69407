/*
 * Handles a tap on one row of the downloadable-font dialog and writes the choice into the shared
 * preferences of the owning SettingsFragment. Row 0 turns downloadable fonts off. Any other row
 * turns them on and records the chosen filename. In both cases it flips the font-size preference
 * value when the mode changes, stores the display name and updates two preference summaries.
 * Finally it asks the fragment to rebuild its font-size list and closes the dialog.
 */
package com.priritro.blinkingread.settings;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Handles the selection of a font in the homeless fonts list dialog
 *
 */
class HomelessFontItemClickListener implements DialogInterface.OnClickListener
{
    final HomelessFontPreferenceClickListener owner;

    /**
     * Parallel to fontNames: the same index names a row and its asset file, so both resource
     * arrays must stay in the same order.
     */
    final String[] fontFilenames;
    final String[] fontNames;

    HomelessFontItemClickListener(HomelessFontPreferenceClickListener owner, String[] fontFilenames, String[] fontNames)
    {
        this.owner = owner;

        this.fontFilenames = fontFilenames;
        this.fontNames = fontNames;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface di, int i)
    {


        //Default font: turn homeless fonts off (change value in fontSize pref)
        if (i==0)
        {
            // The font-size value written depends on the flag before it changes: "22" when leaving
            // enabled mode, "1" when it was already off.
            if (owner.fragment.sharedPrefs.getBoolean("enable_homeless_fonts", false))
            {
                owner.fragment.fontSizePref.setValue("22");
            }
            else
            {
                owner.fragment.fontSizePref.setValue("1");
            }


            owner.fragment.sharedPrefs.edit().putBoolean("enable_homeless_fonts", false).apply();
        }
        else
        {
            // Mirror of the branch above: "1" if already enabled, "22" when switching on.
            if (owner.fragment.sharedPrefs.getBoolean("enable_homeless_fonts", false))
            {
               owner.fragment.fontSizePref.setValue("1");
            }
            else
            {
                owner.fragment.fontSizePref.setValue("22");
            }

            // The flag and the filename go out in separate edits, and each apply is queued on its
            // own.
            owner.fragment.sharedPrefs.edit().putBoolean("enable_homeless_fonts", true).apply();
            owner.fragment.sharedPrefs.edit().putString("homeless_fonts_list", fontFilenames[i]).apply();
        }

        owner.fragment.sharedPrefs.edit().putString("font_selected_name", fontNames[i]).apply();
        owner.fontPref.setSummary(owner.fragment.getString(R.string.homeless_fonts_list_summary)+": "+fontNames[i]);
        owner.selectFontPref.setSummary(owner.fragment.getString(R.string.select_font_desc)+": "+fontNames[i]);


        // Runs after the flag is stored, so the rebuilt size list sees the new mode.
        owner.fragment.updateFontSizePreferenceList();
        di.dismiss();
    }
}
