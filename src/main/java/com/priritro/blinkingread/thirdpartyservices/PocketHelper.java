/*
 * Sends the Pocket requests through Volley, creating a new request queue for each, and stores
 * downloaded items. Sign-in takes two calls in order: getRequestToken obtains a code that
 * RequestTokenListener saves as pocket_request_code before opening the browser. Then
 * getAccessToken, called once the browser redirects back, trades that code for the token that
 * AuthorizeListener saves. retrieveItems then fetches items and hands them to
 * PocketItemsResponseListener together with the Goro handle and update mode.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.utils.Constants;
import com.stanfy.enroscar.goro.BoundGoro;

import org.json.JSONException;
import org.json.JSONObject;

public final class PocketHelper
{

	private static final int NUMBER_OF_ITEMS_TO_RETRIEVE = 25;
	public static String TAG = "PocketHelper";

	/**
	 * Stores one Pocket item under SERVICE_POCKET; a missing resolved_title, resolved_url, item_id
	 * or resolved_id throws JSONException, which is logged and reported as false, so nothing is
	 * added.
	 */
	static boolean addItemToDB(JSONObject jsonobject)
	{
		boolean added;
		try
		{
			added = DbFactory.addNewThirdPartyItem(Constants.SERVICE_POCKET, jsonobject.getString("resolved_title"), jsonobject.getString("resolved_url"), jsonobject.getString("item_id"), jsonobject.getString("resolved_id"), 1);
		} catch (JSONException e)
		{
			Log.e(TAG, e.getMessage());
			added = false;
		}
		return added;
	}

	/**
	 * The address of the Pocket server, the setting "pocket_base_url"; https://getpocket.com
	 * unless it points at another server.
	 */
	static String getBaseUrl(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("pocket_base_url", "https://getpocket.com");
	}

	static void getAccessToken(Context context)
	{
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String requestCode = sharedpreferences.getString("pocket_request_code", "");
		if (requestCode == null)
		{
			requestCode = "";
		}
		// With no saved code, as after AuthorizeListener clears it, no request is sent, so
		// repeated calls do nothing until getRequestToken runs again.
		if (!requestCode.isEmpty())
		{
			com.android.volley.toolbox.Volley.newRequestQueue(context).add(new PocketAccessTokenRequest(Request.Method.POST, getBaseUrl(context) + "/v3/oauth/authorize ", new AuthorizeListener(context, sharedpreferences), new AuthorizeErrorListener(), requestCode));
		}
	}

	static void getRequestToken(Context context)
	{
		com.android.volley.toolbox.Volley.newRequestQueue(context).add(new RequestTokenRequest(Request.Method.POST, getBaseUrl(context) + "/v3/oauth/request", new RequestTokenListener(context), new RequestTokenErrorListener()));
	}

	private static com.android.volley.Response.Listener<String> getRetrieveItemsListener(BoundGoro goro, int updateMode)
	{
		return new PocketItemsResponseListener(goro, updateMode);
	}

	static void retrieveItems(Context context, BoundGoro goro, int updateMode)
	{
		com.android.volley.toolbox.Volley.newRequestQueue(context).add(new PocketItemsRequest(Request.Method.POST, getBaseUrl(context) + "/v3/get", getRetrieveItemsListener(goro, updateMode), new PocketErrorListener(), context));
	}
}
