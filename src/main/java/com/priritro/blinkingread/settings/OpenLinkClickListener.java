/*
 * Opens a fixed web address through an ACTION_VIEW intent when the preference is clicked, started
 * from the fragment's context.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class OpenLinkClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    OpenLinkClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // mContext is set in onAttach; if no app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        fragment.mContext.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri
                .parse("http://developers.example/")));
        // True marks the click handled.
        return true;
    }
}
