/*
 * Opens ShopActivity when the unlock label is tapped; the list screen attaches it only while
 * IS_THIRD_PARTY_PURCHASED is false, and it starts from the activity's mContext, which onCreate
 * sets before attaching this listener.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class OpenShopClickListener
	implements View.OnClickListener
{
	final ThirdPartyServicesListActivity activity;
	
	OpenShopClickListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}
	

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity.mContext, ShopActivity.class));
	}
}
