/*
 * On click, launches HelpSimpleActivity with the integer 3 under EXTRA_TEXT. It follows the same
 * pattern as the sibling help listeners, which differ only in that integer.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpRssListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpRssListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.mContext, HelpSimpleActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, 3);
        fragment.startActivity(intent);
        // True tells the framework the click was consumed.
        return true;
    }
}
