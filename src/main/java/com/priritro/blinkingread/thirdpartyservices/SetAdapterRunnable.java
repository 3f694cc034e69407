/*
 * Attaches the activity's adapter to its list view; the field is read when the runnable runs, so
 * whichever adapter refreshList assigned last is used.
 */
package com.priritro.blinkingread.thirdpartyservices;

class SetAdapterRunnable
	implements Runnable
{
	final ThirdPartyServicesListActivity activity;
	
	SetAdapterRunnable(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}
	

	@Override
	public void run()
	{
		activity.mListView.setAdapter(activity.adapter);
	}
}
