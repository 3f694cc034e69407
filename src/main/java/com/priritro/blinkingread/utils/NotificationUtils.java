/*
 * Posts, refreshes or cancels the single resume-reading notification for premium users, based on
 * stored preferences. manageNotification reads the default SharedPreferences and returns early for
 * a non-premium user or a disabled setting. It then picks the icon and timestamp from the
 * visibility state and builds an activity PendingIntent that opens ReadActivity. A broadcast
 * PendingIntent from createOnDismissedIntent fires when the notification is dismissed, and
 * everything is posted under one fixed id. On Android 8.0 and later it first creates the channel
 * that the builder names.
 */
package com.priritro.blinkingread.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.broadcastreceivers.NotificationDismissedReceiver;

import static com.priritro.blinkingread.utils.Constants.IS_PREMIUM_USER;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_CONFIG_DISABLED;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_CONFIG_PERMANENT;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_CONFIG_REMOVABLE;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_INTENT_ACTION;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_RESUME_READING_ID;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_STATE_HIDE;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_STATE_NORMAL;
import static com.priritro.blinkingread.utils.Constants.NOTIFICATION_STATE_REMOVE;

public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getName();

    /**
     * Wraps an intent for NotificationDismissedReceiver that carries the id as an extra. The id
     * doubles as the request code, so different ids get separate PendingIntents instead of sharing
     * one. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
     */
    public static PendingIntent createOnDismissedIntent(Context context,
                                                        int notificationId) {

        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.priritro.blinkingread.notificationId", notificationId);

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static void manageNotification(Context context) {

        // The premium flag, visibility state and removable setting are all read from this one
        // default preferences file.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // If isn't premium don't show the notification
        if (!settings.getBoolean(IS_PREMIUM_USER, false)) {
            Log.w(TAG, "User IS NOT Premium");
            return;
        }

        // Add check and show icon depending on status
        int current_status = settings.getInt("notification_visibility_settings", NOTIFICATION_STATE_NORMAL);

        // Get the notification manager
        final NotificationManager notificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // When the setting was never stored, the fallback here is DISABLED, so no notification is
        // posted until the user picks a value.
        String notificationRemovableValue = settings
                .getString("settings_resume_reading_notification_removable_value",
                        NOTIFICATION_CONFIG_DISABLED);

        // Cancelling before returning removes any notification left from an earlier call.
        if (NOTIFICATION_CONFIG_DISABLED.equals(notificationRemovableValue)) {
            notificationManager.cancel(NOTIFICATION_RESUME_READING_ID);
            Log.w(TAG, "Notification setting is set to disabled");
            return;
        }


        Long notificationTime;
        int iconId;

        // REMOVE and HIDE cancel the shown notification but still continue to post a new one
        // below. HIDE uses the placeholder icon and a when-time of 0, while REMOVE and NORMAL use
        // the current time.
        switch (current_status) {
            case NOTIFICATION_STATE_REMOVE:
                iconId = R.drawable.eye_notif;
                notificationTime = System.currentTimeMillis();
                notificationManager.cancel(NOTIFICATION_RESUME_READING_ID);
                break;
            case NOTIFICATION_STATE_HIDE:
                iconId = R.drawable.ic_placeholder;
                notificationTime = 0L;
                notificationManager.cancel(NOTIFICATION_RESUME_READING_ID);
                break;
            case NOTIFICATION_STATE_NORMAL:
            default:
                iconId = R.drawable.eye_notif;
                notificationTime = System.currentTimeMillis();
                break;
        }

        /* Launch Notification With Read Activity */
        final Intent intent = new Intent(context, ReadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(NOTIFICATION_INTENT_ACTION);
        intent.setType("text/plain");

        // Request code 0 with FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        final PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // By this point the setting was found and is not "3", so this fallback only matters if the
        // value changes between the two reads; only "1" makes the notification ongoing.
        final boolean ongoing = NOTIFICATION_CONFIG_PERMANENT.equals(settings
                .getString("settings_resume_reading_notification_removable_value",
                        NOTIFICATION_CONFIG_REMOVABLE));

        // The channel id given here must equal the one created below, or Android 8.0 and later
        // will not show the notification.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "A Faster Reader")
                        .setSmallIcon(iconId)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(context.getResources().getString(R.string.notification_resume_text))
                        .setTicker(context.getResources().getString(R.string.notification_resume_text))
                        .setOngoing(ongoing)
                        .setDeleteIntent(createOnDismissedIntent(context,NOTIFICATION_RESUME_READING_ID))
                        .setContentIntent(pIntent)
                        .setWhen(notificationTime);

        // Creating a channel that already exists keeps it in place without changing its
        // importance, so this can run on every call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel resumeReadingChannel = new NotificationChannel("A Faster Reader",
                    "A Faster Reader Notification to resume reading",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(resumeReadingChannel);
            builder.setChannelId("A Faster Reader");
        }

        // Posting under the same id replaces any notification already shown with that id instead
        // of adding a second one.
        notificationManager.notify(NOTIFICATION_RESUME_READING_ID, builder.build());

        /*  End Notification With Read Activity */

    }
}
