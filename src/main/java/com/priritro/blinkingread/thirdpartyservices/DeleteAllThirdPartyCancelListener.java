package com.priritro.blinkingread.thirdpartyservices;

import android.content.DialogInterface;

/**
 * Negative button of the delete-all dialog. It closes the dialog and changes nothing.
 */
class DeleteAllThirdPartyCancelListener
	implements DialogInterface.OnClickListener
{
	final ThirdPartyServicesListActivity activity;

	DeleteAllThirdPartyCancelListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
