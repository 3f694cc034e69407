/*
 * Opens HelpSimpleActivity when its preference is clicked, passing the integer 2 under EXTRA_TEXT.
 * Sibling listeners pass other integers to the same activity.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpBooksListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpBooksListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.mContext, HelpSimpleActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, 2);
        fragment.startActivity(intent);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
