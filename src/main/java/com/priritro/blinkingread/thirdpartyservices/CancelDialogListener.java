/*
 * Dismisses a confirmation dialog without acting; the list screen uses it as the No button of the
 * Pocket logout dialog, so neither stored data nor the list changes.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.DialogInterface;

class CancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final ThirdPartyServicesListActivity activity;
	
	CancelDialogListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}
	

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
