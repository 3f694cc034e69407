/*
 * Opens HelpSimpleActivity with the integer 4 under EXTRA_TEXT when clicked. The other help
 * listeners reuse that activity with different integers.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.preference.Preference;

class HelpPocketListener implements Preference.OnPreferenceClickListener {
    final HelpPreferenceFragment fragment;

    HelpPocketListener(HelpPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.mContext, HelpSimpleActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, 4);
        fragment.startActivity(intent);
        // True marks the click as consumed, so no default preference handling follows.
        return true;
    }
}
