/*
 * Handles a tap in the system-font dialog. It always leaves downloadable-font mode: it first sets
 * the font-size value from the old mode flag, then clears the flag. It stores the chosen row index
 * and display name, updates the two summaries, rebuilds the font-size list and closes the dialog.
 */
package com.priritro.blinkingread.settings;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Handles the selection of a font in the premium font list dialog
 *
 */
class PremiumFontItemClickListener implements DialogInterface.OnClickListener {
    final PremiumFontPreferenceClickListener owner;

    final String[] fontNames;

    PremiumFontItemClickListener(PremiumFontPreferenceClickListener owner, String[] fontNames) {
    this.owner = owner;
        this.fontNames = fontNames;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface di, int i) {

        // Checked before the flag is cleared below: "22" if downloadable fonts were on, "1" if
        // not.
        if (owner.fragment.sharedPrefs.getBoolean("enable_homeless_fonts", false)) {
            owner.fragment.fontSizePref.setValue("22");
        } else {
            owner.fragment.fontSizePref.setValue("1");
        }


        owner.fragment.sharedPrefs.edit().putBoolean("enable_homeless_fonts", false).apply();
        // Stores the row index itself (0 to 3), so the meaning of the index follows the order of
        // the names in the dialog.
        owner.fragment.sharedPrefs.edit().putInt("selected_font", i).apply();

        owner.fragment.sharedPrefs.edit().putString("font_selected_name", fontNames[i]).apply();
        // The downloadable-font summary shows this system font name too, so both entries name the
        // current font.
        owner.fontPref.setSummary(owner.fragment.getString(R.string.homeless_fonts_list_summary) + ": " + fontNames[i]);
        owner.selectFontPref.setSummary(owner.fragment.getString(R.string.select_font_desc) + ": " + fontNames[i]);


        owner.fragment.updateFontSizePreferenceList();
        di.dismiss();
    }
}
