/*
 * Preference click handler that opens the store URL from AFRConstants with a VIEW intent, started
 * through the fragment's context.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.priritro.blinkingread.utils.AFRConstants;

/**
 * Opens the developer's page in the store.
 */
class MoreAppsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    MoreAppsClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.mContext.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse(AFRConstants.PRIRITRO_APPS_URL)));
        // Returning true marks the click as handled.
        return true;
    }
}
