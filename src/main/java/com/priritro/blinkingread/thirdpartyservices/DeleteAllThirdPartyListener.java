/*
 * Clears stored third-party items through DbFactory.deleteAllThirdParty when the delete-all
 * dialog's Yes button is pressed, then empties the adapter, rebuilds the list and dismisses the
 * dialog; unlike logout it keeps the Pocket access token, so the next refresh can download items
 * again.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class DeleteAllThirdPartyListener
	implements android.content.DialogInterface.OnClickListener
{
	final ThirdPartyServicesListActivity activity;
	
	DeleteAllThirdPartyListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}
	

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		DbFactory.deleteAllThirdParty();
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.refreshList();
		dialoginterface.cancel();
	}
}
