package com.priritro.blinkingread.thirdpartyservices;

import android.util.Log;

import com.android.volley.Response;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.RetrieveItemsFromPocketEvent;
import com.priritro.blinkingread.tasks.GetPocketItemContentCallableTask;
import com.stanfy.enroscar.goro.BoundGoro;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the items of a /v3/get answer ("list" maps item ids to items), drops those deleted in
 * Pocket (status "2"), and schedules the download of each new item's text on goro. The same
 * queue then runs this listener as a task, which posts the end of the update once the texts
 * are stored.
 */
final class PocketItemsResponseListener
	implements Response.Listener<String>, Callable<Object>
{
	final BoundGoro goro;
	final int updateMode;

	PocketItemsResponseListener(BoundGoro goro, int updateMode)
	{
		this.goro = goro;
		this.updateMode = updateMode;
	}

	@Override
	public void onResponse(String body)
	{
		try
		{
			// An empty list comes as "list":[], which is no object.
			JSONObject list = new JSONObject(body).optJSONObject("list");
			if (list != null)
			{
				Iterator<String> keys = list.keys();
				while (keys.hasNext())
				{
					JSONObject item = list.getJSONObject(keys.next());
					if ("2".equals(item.optString("status")))
					{
						DbFactory.deleteThirdPartyItem(item.getString("item_id"));
					} else if (PocketHelper.addItemToDB(item))
					{
						goro.schedule("q-pocket-content", new GetPocketItemContentCallableTask(item.getString("resolved_url"), item.getString("item_id")));
					}
				}
			}
		} catch (JSONException e)
		{
			Log.e(PocketHelper.TAG, "Pocket items: " + e.getMessage());
		}
		goro.schedule("q-pocket-content", this);
	}

	@Override
	public Object call()
	{
		BlinkingReadApplication.getApplication().getEventBus().post(new RetrieveItemsFromPocketEvent(updateMode));
		return null;
	}
}
