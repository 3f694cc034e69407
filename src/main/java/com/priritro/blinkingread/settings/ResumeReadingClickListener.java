/*
 * Handles the resume-reading button. Premium users are sent to the reading activity through the
 * COM.PRIRITRO.AFR.RESUME.READING action, and everyone else gets a short toast saying premium is
 * required.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

class ResumeReadingClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Intent intent;


    ResumeReadingClickListener(SettingsFragment f, Intent i) {
        fragment = f;
        intent = i;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A missing flag counts as non-premium.
        boolean premiumUser = fragment.sharedPrefs.getBoolean("is_premium_user",
                false);
        if (premiumUser) {
            // These changes are made to the Intent that the fragment shares with other listeners,
            // so they stay on it afterwards; addFlags adds to any flags already set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("COM.PRIRITRO.AFR.RESUME.READING");

            // setType keeps the action and extras already on the Intent.
            intent.setType("text/plain");
            fragment.startActivity(intent);
        } else {
            // Shows error_no_premium from resources; the button does nothing else for non-premium
            // users.
            Toast.makeText(fragment.mContext,
                    fragment.getResources().getString(R.string.error_no_premium),
                    Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
