package com.priritro.blinkingread.thirdpartyservices;

import android.view.View;

/**
 * Starts the Pocket login: asks for a request code, then the browser opens the authorize page.
 */
class PocketLoginClickListener
	implements View.OnClickListener
{
	final ThirdPartyServicesListActivity activity;

	PocketLoginClickListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public void onClick(View view)
	{
		PocketHelper.getRequestToken(activity.mContext);
	}
}
