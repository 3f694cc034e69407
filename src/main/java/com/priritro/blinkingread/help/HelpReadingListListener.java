/*
 * Starts HelpSimpleActivity with the integer 1 under EXTRA_TEXT on click. The integer is the only
 * thing that differs from the sibling listeners sharing this activity.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpReadingListListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpReadingListListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.mContext, HelpSimpleActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, 1);
        fragment.startActivity(intent);
        // True marks the click as handled.
        return true;
    }
}
