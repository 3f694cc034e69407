/*
 * Runs the Pocket logout when the dialog's Yes button is pressed: clears stored third-party items
 * through DbFactory.deleteAllThirdParty, empties the saved access token, empties the adapter and
 * rebuilds the list.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class ClearPocketLogoutListener
	implements android.content.DialogInterface.OnClickListener
{
	final ThirdPartyServicesListActivity activity;
	
	ClearPocketLogoutListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}


	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		DbFactory.deleteAllThirdParty();
		activity.sharedPrefs.edit().putString("pocket_access_token", "").apply();
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		// With the token now empty, refreshList picks the not-connected empty layout when the
		// database returns no list.
		activity.refreshList();
		dialoginterface.cancel();
	}
}
