/*
 * Handles a failed Pocket access-token exchange by logging an error under PocketHelper's tag; it
 * changes no stored state and posts no event.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AuthorizeErrorListener
	implements Response.ErrorListener
{

	AuthorizeErrorListener()
	{
	}


	@Override
	public void onErrorResponse(VolleyError volleyerror)
	{
		Log.e(PocketHelper.TAG, "Pocket authorize fails");
	}
}
