/*
 * Started service that, on each start request, opens a new DbAdapter into the shared DbFactory.db
 * and loads the last-read position. When a resume-reading notification is enabled and there is
 * something to resume, it hands off to NotificationUtils.manageNotification. It cannot be bound,
 * is not restarted after being killed, and closes the shared database when destroyed.
 */
package com.priritro.blinkingread.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.ResumeLastRead;
import com.priritro.blinkingread.utils.Constants;
import com.priritro.blinkingread.utils.NotificationUtils;

public class NotificationService extends Service {
	public final String TAG = NotificationService.class.getCanonicalName();

	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (DbFactory.db != null) {
			DbFactory.db.close();
		}
	}
	
	private void handleStart(Intent intent, int startId) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Each start replaces the shared DbFactory.db with a new adapter, so other users of
		// DbFactory.db see this instance afterwards.
		DbFactory.db = new DbAdapter(getApplication());
		ResumeLastRead resumeRead = DbFactory.getResumeLastRead();
		
		// Permanent and removable enable the notification, removable is the default, and any other
		// value disables it.
		String option = settings.getString("settings_resume_reading_notification_removable_value", Constants.NOTIFICATION_CONFIG_DEFAULT);
		if ((Constants.NOTIFICATION_CONFIG_PERMANENT.equals(option) || Constants.NOTIFICATION_CONFIG_REMOVABLE.equals(option)) && resumeRead != null) {					 
			NotificationUtils.manageNotification(this);
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		handleStart(intent, startid);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStart(intent, startId);
		// START_NOT_STICKY means the system does not restart the service after killing it until it
		// is started again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	
}
