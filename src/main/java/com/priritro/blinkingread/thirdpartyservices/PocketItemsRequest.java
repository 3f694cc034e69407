/*
 * A Volley string request that sends the consumer key and the stored Pocket access token as form
 * fields, with a header marking the body as URL-encoded UTF-8. The reply or error goes to the
 * listeners passed in.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.priritro.blinkingread.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the saved items, with the stored access token.
 */
final class PocketItemsRequest extends com.android.volley.toolbox.StringRequest
{
	/**
	 * Kept so the default shared preferences can be reached each time the parameters are built.
	 */
	final Context context;

	PocketItemsRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Context context)
	{
		super(method, url, listener, errorListener);
		this.context = context;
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
		hashmap.put("consumer_key", Constants.POCKET_CONSUMER_KEY);
		// Read on each getParams call, so a token saved after this request was built is still
		// sent.
		hashmap.put("access_token", PreferenceManager.getDefaultSharedPreferences(context).getString("pocket_access_token", ""));
		return hashmap;
	}
}
