/*
 * Handles broadcast requests from other apps and answers each one through a PendingIntent the
 * caller supplies in its extras. onReceive first takes that PendingIntent and the caller's token,
 * then serves one of two actions. INIT_TEXT_FLOW either starts a content fetch or opens
 * ReadActivity with the text. GET_INFO returns the core preferences. sendCallbackMessage builds
 * every reply, and it relies on mReceiver and mContext having been set by onReceive beforehand.
 */
package com.priritro.blinkingread.broadcastreceivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priritro.afr.afrcore.AFRCorePreferences;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.tasks.FetchURLContentAsyncTask;
import com.priritro.blinkingread.utils.Constants;
import com.priritro.blinkingread.utils.Utils;

public class BlinkingReadReceiver extends BroadcastReceiver {

	public final String TAG = BlinkingReadReceiver.class.getCanonicalName();

	PendingIntent mReceiver;

	Context mContext;

	AFRCorePreferences mAFRCorePreferences;

	/**
	 * The caller's token is compared with this value. A match selects the fetch path for
	 * INIT_TEXT_FLOW and is required for GET_INFO.
	 */
	String AFBToken = "YOUR_AFR_API_TOKEN";

	/**
	 * Puts the success flag and the message into extras and picks the reply action from type.
	 * Unknown types fall back to the status action. If the PendingIntent has been cancelled, the
	 * exception is printed and the reply is dropped.
	 */
	private void sendCallbackMessage(String message, boolean succeeed, int type) {
		Intent i = new Intent();
		Bundle extras = new Bundle();
		extras.putBoolean("API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA", succeeed);
		extras.putString("API_AFR_CALLBACK_MESSAGE_EXTRA", message);
		switch (type) {
			case Constants.API_AFR_CALLBACK_TYPE_NORMAL:
				i.setAction("API_AFR_CALLBACK_STATUS_ACTION");
				break;
			case Constants.API_AFR_CALLBACK_TYPE_START_FETCHING_URL_CONTENT:
				extras.putBoolean("API_AFR_CALLBACK_STATUS_FETCH_STARTED_EXTRA", true);
				i.setAction("API_AFR_CALLBACK_STATUS_ACTION");
				break;
			case Constants.API_AFR_CALLBACK_TYPE_GET_CORE_PREFERENCES:
				// Sends whatever mAFRCorePreferences holds when this runs, so callers must fill
				// the field first.
				extras.putSerializable("API_AFR_CALLBACK_GET_CORE_PREFERENCES_EXTRA", mAFRCorePreferences);
				i.setAction("API_AFR_CALLBACK_GET_CORE_PREFERENCES_ACTION");
				break;
			default:
				i.setAction("API_AFR_CALLBACK_STATUS_ACTION");
		}
		i.putExtras(extras);
		try {
			mReceiver.send(mContext.getApplicationContext(), 0, i);
		} catch (PendingIntent.CanceledException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String action = intent.getAction();
		// Returning here sends no reply, because no callback receiver has been read yet.
		if (action == null)
			return;

		Bundle extras = intent.getExtras();
		if (extras != null) {
			try {
				mReceiver = extras.getParcelable("API_AFR_CALLBACK_RECEIVER_EXTRA");

			} catch (NullPointerException e) {
				return;
			}

		}
		// Without a callback PendingIntent the receiver cannot report anything, so it stops
		// silently. From this point on, every failure is reported through sendCallbackMessage.
		if (mReceiver == null)
			return;

		if (!intent.hasExtra("API_AFR_REQUIRED_TOKEN_EXTRA")) {
			sendCallbackMessage("FAILED - No API token sent", false, Constants.API_AFR_CALLBACK_TYPE_NORMAL);
			return;
		}
		String token = intent.getStringExtra("API_AFR_REQUIRED_TOKEN_EXTRA");

		if ("com.priritro.afr.intent.action.INIT_TEXT_FLOW".equals(action)) {
			String text = intent.getStringExtra(Intent.EXTRA_TEXT);
			if (text == null || text.isEmpty()) {
				sendCallbackMessage("FAILED - No EXTRA_TEXT' or is empty", false, Constants.API_AFR_CALLBACK_TYPE_NORMAL);
				return;
			}
			// SUCCESS is sent before the token branch. On the fetch path the caller therefore gets
			// two status replies: this one, then a second one with the fetch-started flag.
			sendCallbackMessage("SUCCESS", true, Constants.API_AFR_CALLBACK_TYPE_NORMAL);

			// Stored before the branch, so the application holds the callback receiver whichever
			// path runs.
			BlinkingReadApplication.setAPICallbackReceiver(mReceiver);

			if (token.equals(AFBToken)) {
				new FetchURLContentAsyncTask(mContext, text, Constants.SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK).execute(new Void[1]);
				sendCallbackMessage("SUCCESS", true, Constants.API_AFR_CALLBACK_TYPE_START_FETCHING_URL_CONTENT);
			} else {
				Intent i = new Intent(context, ReadActivity.class);
				i.setAction("API_AFR_INIT_TEXT_FLOW_INTERNAL_ACTION");
				i.putExtra("AFR_TEXT", text);
				// A receiver's context is not an Activity, and Android requires this flag to start
				// an activity from it.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}

		}

		// Get and return core application data
		if ("com.priritro.afr.intent.action.GET_INFO".equals(action)) {
			// If the category is missing or the token differs, nothing at all is sent back.
			if (intent.hasCategory("CORE_PREFERENCES")) {
				if (token.equals(AFBToken)) {
					// Must come before the send, because sendCallbackMessage serializes this field
					// into the reply.
					mAFRCorePreferences = Utils.getAFRCorePreferences(mContext);
					sendCallbackMessage("SUCCESS", true, Constants.API_AFR_CALLBACK_TYPE_GET_CORE_PREFERENCES);
				}
			}
		}
	}
}
