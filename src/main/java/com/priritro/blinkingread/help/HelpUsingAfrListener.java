/*
 * Starts HelpUsingAFRActivity, using the owning fragment's context and no extras, when its
 * preference is clicked. It returns true to mark the click consumed.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpUsingAfrListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpUsingAfrListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.mContext, HelpUsingAFRActivity.class));
        return true;
    }
}
