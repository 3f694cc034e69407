/*
 * Handles the request-token response: saves the returned code as pocket_request_code and opens the
 * Pocket authorization page in a browser, whose redirect brings the user back to the list screen.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.Response;

final class RequestTokenListener
	implements Response.Listener<String>
{

	final Context context;
	
	RequestTokenListener(Context context)
	{
		this.context = context;
	}


	@Override
	public void onResponse(String body)
	{
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (body != null && !body.equals(""))
		{
			String parts[] = body.split("=");
			// Only a body with exactly one '=' is accepted: "code=abc" splits into two parts and
			// saves "abc"; anything else is ignored silently.
			if (parts.length == 2)
			{
				sharedpreferences.edit().putString("pocket_request_code", parts[1]).apply();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((new StringBuilder(PocketHelper.getBaseUrl(context) + "/auth/authorize?request_token=")).append(parts[1]).append("&redirect_uri=pocketapp32109:authorizationFinished").toString())));
			}
		}
	}
}
