/*
 * Opens HelpDevicesActivity from the fragment's stored context when the preference is clicked. No
 * extras are passed, and it returns true to mark the click handled.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpDevicesListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpDevicesListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.mContext, HelpDevicesActivity.class));
        return true;
    }
}
