/*
 * A Volley string request that sends the consumer key and a request code as form fields, with a
 * header marking the body as URL-encoded UTF-8. The reply or error goes to the listeners passed
 * in.
 */
package com.priritro.blinkingread.thirdpartyservices;

import com.android.volley.Response;
import com.priritro.blinkingread.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Trades the request code for an access token (the second step of the login).
 */
final class PocketAccessTokenRequest extends com.android.volley.toolbox.StringRequest
{
	final String code;

	PocketAccessTokenRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String code)
	{
		super(method, url, listener, errorListener);
		// Set right after the super call. Volley calls getParams only later, when it builds the
		// body.
		this.code = code;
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
		// Volley turns these into the body only for POST or PUT requests.
		HashMap hashmap = new HashMap();
		hashmap.put("consumer_key", Constants.POCKET_CONSUMER_KEY);
		hashmap.put("code", code);
		return hashmap;
	}
}
