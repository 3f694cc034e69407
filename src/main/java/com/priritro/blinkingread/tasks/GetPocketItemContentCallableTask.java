package com.priritro.blinkingread.tasks;

import android.util.Log;

import com.priritro.blinkingread.database.DbFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads the page of a Pocket item, takes its readable text with the reader's own extraction
 * and stores it for the item. Runs on a goro queue; the result is the text stored, "" on failure.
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
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			String text = FetchURLContentAsyncTask.extractTitleAndText(out.toString("UTF-8"))[1];
			DbFactory.updateThirdPartyItemContent(text, pocketItemId);
			return text;
		} catch (Exception e) {
			Log.e(TAG, "Cannot fetch " + url + ": " + e);
			return "";
		}
	}
}
