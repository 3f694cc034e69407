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

	AuthorizeListener(Context context1, SharedPreferences sharedpreferences)
	{
		context = context1;
		preferences = sharedpreferences;
	}
	

	/**
	 * For "access_token=T&username=U" it stores token "T" and username "U". The username runs to
	 * the end of the string, so it has to come last. A body with no '=' at all clears the token.
	 */
	@Override
	public void onResponse(String s)
	{
		if(s.split("=").length >= 2)
		 {
			Toast.makeText(context, "Successful authentication with Pocket", 0).show();
			if(s.contains("access_token="))
			{
				int start = s.indexOf("access_token=") + "access_token=".length();
				int i = s.indexOf("&", start);
				String s1 = i < 0 ? s.substring(start) : s.substring(start, i);
				preferences.edit().putString("pocket_access_token", s1).apply();
			}
			if(s.indexOf("username=") > 0)
			{
				int start = s.indexOf("username=") + "username=".length();
				String s2 = s.substring(start);
				preferences.edit().putString("pocket_username", s2).apply();
			}
		} else
		{
			preferences.edit().putString("pocket_access_token", "").apply();
		}
		// Cleared in every case so the same request code is not exchanged again on the next VIEW
		// intent.
		preferences.edit().putString("pocket_request_code", "").apply();
		BlinkingReadApplication.getApplication().getEventBus().post(new ResponseFromPocketEvent());
	}


}
