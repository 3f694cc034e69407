/*
 * Shows a short toast saying the third-party list was updated. As a Runnable it can be handed to
 * whatever runs it, and it reads the activity's context only when run.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

class FinishedToastRunnable
	implements Runnable
{
	final ThirdPartyServicesListActivity activity;

	FinishedToastRunnable(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public void run()
	{
		Toast.makeText(activity.mContext, R.string.third_party_updated, Toast.LENGTH_SHORT).show();
	}
}
