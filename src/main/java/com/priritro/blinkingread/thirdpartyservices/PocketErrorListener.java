package com.priritro.blinkingread.thirdpartyservices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.events.RetrieveItemsFromPocketEvent;
import com.priritro.blinkingread.utils.Constants;

/**
 * Logs a failed /v3/get and ends the update silently, so the list screen leaves its loading state.
 */
final class PocketErrorListener
	implements Response.ErrorListener
{
	PocketErrorListener()
	{
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror)
	{
		Log.e(PocketHelper.TAG, "Pocket get fails: " + volleyerror);
		BlinkingReadApplication.getApplication().getEventBus().post(new RetrieveItemsFromPocketEvent(Constants.UPDATE_MODE_SILENT));
	}
}
