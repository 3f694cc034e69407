/*
 * Builds the form-encoded POST for a Pocket request token, with Volley encoding the getParams map
 * as the body. The redirect_uri value must match the scheme the list screen checks in onCreate and
 * the one RequestTokenListener puts in the browser URL, or the returning intent is not handled.
 */
package com.priritro.blinkingread.thirdpartyservices;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class RequestTokenRequest extends com.android.volley.toolbox.StringRequest
{

	RequestTokenRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
	{
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders()
	{
		HashMap hashmap = new HashMap();
		hashmap.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		return hashmap;
	}

	@Override
	protected Map<String, String> getParams()
	{
		HashMap hashmap = new HashMap();
		hashmap.put("consumer_key", "YOUR_POCKET_CONSUMER_KEY");
		hashmap.put("redirect_uri", "pocketapp32109:authorizationFinished");
		return hashmap;
	}
}
