/*
 * Starts the reading activity with the fragment's sample text, under the COM.PRIRITRO.BLINKING
 * action, when its preference is clicked.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.preference.Preference;

class ReadTextClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Intent intent;

    ReadTextClickListener(SettingsFragment f, Intent i) {
        fragment = f;
        intent = i;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // fragment.text is read at click time. The Intent is the one object onCreate shares with
        // other listeners, so its extras and action carry over between clicks.
        intent.putExtra("TEXT", fragment.text);
        intent.setAction("COM.PRIRITRO.BLINKING");
        fragment.startActivity(intent);
        return true;
    }
}
