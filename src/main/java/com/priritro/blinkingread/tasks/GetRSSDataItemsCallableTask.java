package com.priritro.blinkingread.tasks;

import android.content.Context;
import android.util.Log;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.rss.RssFeed;
import com.priritro.blinkingread.rss.RssItem;
import com.priritro.blinkingread.rss.RssReader;
import com.priritro.blinkingread.utils.Constants;

import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Reads a feed and stores it (when new) and its items. Runs on a goro queue. The result is "" on
 * success, Constants.DUPLICATED_RSS for a new feed whose URL is stored already, or a message the
 * user can read.
 */
public class GetRSSDataItemsCallableTask implements Callable<String> {
	static final String TAG = "GetRSSDataItemsTask";
	final String url;
	final boolean isNewFeed;
	final long feedId;

	public GetRSSDataItemsCallableTask(String url, boolean isNewFeed, long feedId) {
		this.url = url;
		this.isNewFeed = isNewFeed;
		this.feedId = feedId;
	}

	@Override
	public String call() {
		Context context = BlinkingReadApplication.getApplication();
		RssFeed feed;
		try {
			feed = RssReader.read(new URL(url));
		} catch (Exception e) {
			Log.e(TAG, "Cannot read " + url + ": " + e);
			return context.getString(R.string.rss_import_failed, url);
		}
		long id = feedId;
		if (isNewFeed) {
			if (DbFactory.getCountRssFeedsByURL(url) > 0) {
				return Constants.DUPLICATED_RSS;
			}
			id = DbFactory.insertNewFeed(feed.getTitle(), feed.getLink(), feed.getDescription(), feed.getLanguage(), url);
			if (id < 0) {
				return context.getString(R.string.rss_import_failed, url);
			}
		}
		for (RssItem item : feed.getRssItems()) {
			DbFactory.insertNewFeedItem(id, item.getTitle(), item.getContent(), item.getDescription(), item.getLink(), item.getPubDate());
		}
		return "";
	}
}
