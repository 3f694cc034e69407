/*
 * Launches HelpSimpleActivity with the integer 0 under EXTRA_TEXT when its preference is clicked.
 * Sibling listeners send different integers.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpShopListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpShopListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.mContext, HelpSimpleActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, 0);
        fragment.startActivity(intent);
        // True marks the click as handled by this listener.
        return true;
    }
}
