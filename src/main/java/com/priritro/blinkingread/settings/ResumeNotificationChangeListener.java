/*
 * Reacts to a new resume-reading notification choice. It stores the value, cancels the current
 * resume notification, and calls NotificationUtils.manageNotification again only when the choice
 * switches between "1" and "2". It then refreshes the list's summary through the fragment's
 * helper, which reads the stored value.
 */
package com.priritro.blinkingread.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;

import com.priritro.blinkingread.utils.Constants;
import com.priritro.blinkingread.utils.NotificationUtils;

class ResumeNotificationChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;
    /**
     * Kept as a field because onPreferenceChange's parameter has the same name; the summary update
     * uses this.preference.
     */
    final ListPreference preference;

    ResumeNotificationChangeListener(SettingsFragment settingsFragment,
                                     ListPreference resumeNotification) {
        fragment = settingsFragment;
        preference = resumeNotification;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        NotificationManager mNotificationManager = (NotificationManager) fragment.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Read before the write below so the old and new choices can be compared; "2" is the
        // default, the same one the fragment's summary helper uses.
        String oldResumeReadingNotification = fragment.sharedPrefs.getString(
                "settings_resume_reading_notification_removable_value",
                "2");
        String newResumeReadingNotification = newValue.toString();

        // Written before the summary refresh, which reads sharedPrefs rather than newValue.
        fragment.sharedPrefs
                .edit()
                .putString("settings_resume_reading_notification_removable_value",
                        newValue.toString()).apply();

        // Every path cancels the notification. Old "1" to new "2", or old "2" to new "1", also
        // calls manageNotification. Old "2" to new "2" only cancels, as does any old value other
        // than "1" or "2".
        if (oldResumeReadingNotification.equals("1")) {
            if (newResumeReadingNotification.equals("2")) {
                mNotificationManager.cancel(Constants.NOTIFICATION_RESUME_READING_ID);
                NotificationUtils.manageNotification(fragment.mContext);
            } else {
                mNotificationManager.cancel(Constants.NOTIFICATION_RESUME_READING_ID);
            }
        } else if (oldResumeReadingNotification.equals("2")) {
            if (newResumeReadingNotification.equals("1")) {
                mNotificationManager.cancel(Constants.NOTIFICATION_RESUME_READING_ID);
                NotificationUtils.manageNotification(fragment.mContext);
            } else {
                mNotificationManager.cancel(Constants.NOTIFICATION_RESUME_READING_ID);
            }
        } else {
            mNotificationManager.cancel(Constants.NOTIFICATION_RESUME_READING_ID);
        }

        // Updates the list summary from the value just stored.
        fragment.updateResumeNotificationPrefSummary(this.preference);
        return true;
    }
}
