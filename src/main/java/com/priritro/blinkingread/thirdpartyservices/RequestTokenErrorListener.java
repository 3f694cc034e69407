/*
 * Handles a failed Pocket request-token call by logging an error under PocketHelper's tag; no code
 * is saved and the browser does not open.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RequestTokenErrorListener
	implements Response.ErrorListener
{

	RequestTokenErrorListener()
	{
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror)
	{
		Log.e(PocketHelper.TAG, "Pocket request fails");
	}
}
