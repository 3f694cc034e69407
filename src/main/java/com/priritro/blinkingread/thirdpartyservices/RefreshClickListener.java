/*
 * A click handler that passes the tap straight to the activity's refreshPocket. It keeps no state
 * beyond the activity.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.view.View;

class RefreshClickListener
	implements View.OnClickListener
{
	final ThirdPartyServicesListActivity activity;

	RefreshClickListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.refreshPocket();
	}
}
