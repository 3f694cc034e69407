/*
 * Handles the Pocket authorize response, a form-encoded body, by saving the access token and
 * username in the given preferences, then clearing the request code and posting
 * ResponseFromPocketEvent so the list screen fetches items.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.events.ResponseFromPocketEvent;

final class AuthorizeListener
	implements Response.Listener<String>
{

	final Context context;
	
	final SharedPreferences preferences;

	AuthorizeListener(Context context, SharedPreferences preferences)
	{
		this.context = context;
		this.preferences = preferences;
	}
	

	@Override
	public void onResponse(String body)
	{
		// Success needs one '=' followed by text, since split drops trailing empty strings; for
		// "access_token=xyz&username=bob" the token is "xyz" (index 13 up to the '&' at 16) and
		// the username is "bob", read from index 26 to the end.
		if(body.split("=").length >= 2)
		 {
			Toast.makeText(context, "Successful authentication with Pocket", Toast.LENGTH_SHORT).show();
			if(body.contains("access_token="))
			{
				int start = body.indexOf("access_token=") + "access_token=".length();
				int end = body.indexOf("&", start);
				String accessToken = end < 0 ? body.substring(start) : body.substring(start, end);
				preferences.edit().putString("pocket_access_token", accessToken).apply();
			}
			if(body.indexOf("username=") > 0)
			{
				int start = body.indexOf("username=") + "username=".length();
				String username = body.substring(start);
				preferences.edit().putString("pocket_username", username).apply();
			}
		} else
		{
			preferences.edit().putString("pocket_access_token", "").apply();
		}
		preferences.edit().putString("pocket_request_code", "").apply();
		BlinkingReadApplication.getApplication().getEventBus().post(new ResponseFromPocketEvent());
	}


}
