package com.priritro.blinkingread.tasks;

import android.util.Log;

import com.priritro.blinkingread.database.DbFactory;

import java.util.concurrent.Callable;

/**
 * Downloads the page of a Pocket item and takes its readable text, with the reader's own fetch
 * and extraction, and stores it for the item. Runs on a goro queue; the result is the text stored, "" on failure.
 */
public class GetPocketItemContentCallableTask implements Callable<String> {
	static final String TAG = "GetPocketItemContent";
	final String url;
	final String pocketItemId;

	public GetPocketItemContentCallableTask(String url, String pocketItemId) {
		this.url = url;
		this.pocketItemId = pocketItemId;
	}

	@Override
	public String call() {
		try {
			String text = FetchURLContentAsyncTask.fetchTitleAndText(url)[1];
			DbFactory.updateThirdPartyItemContent(text, pocketItemId);
			return text;
		} catch (Exception e) {
			Log.e(TAG, "Cannot fetch " + url + ": " + e);
			return "";
		}
	}
}
