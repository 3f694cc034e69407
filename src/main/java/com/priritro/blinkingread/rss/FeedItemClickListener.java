/*
 * Opens the item list of a tapped feed by starting RSSItemListActivity with an ACTION_SEND intent
 * that carries the feed's id, title and feed URL as extras.
 */
package com.priritro.blinkingread.rss;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.pojo.RssFeedPojo;

	class FeedItemClickListener implements AdapterView.OnItemClickListener {
		final RSSListActivity activity;
		
		FeedItemClickListener(RSSListActivity activity) {
			super();
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	       // Non-premium users can only open the first feed
	       if (!activity.sharedPrefs.getBoolean("IS_RSS_PURCHASED", false) && (position > 0)) {
	    	   // Taps on any row but the first are ignored unless IS_RSS_PURCHASED is true; when
	    	   // the preference is unset, the default false applies, so only position 0 opens.
	    	   return;
	       } 
	       
	       // The position indexes mFeeds directly, so mFeeds must be in the same order as the rows
	       // shown.
	       RssFeedPojo feed = activity.mFeeds.get(position);
	       Log.d(RSSListActivity.TAG,RSSListActivity.TAG+".onItemClick()");
	       Intent intent = new Intent(activity.mContext, RSSItemListActivity.class);
	       intent.setAction(Intent.ACTION_SEND);
	       // The feed id travels in EXTRA_TEXT rather than under a custom key, so the receiving
	       // activity has to read it from there.
	       intent.putExtra(Intent.EXTRA_TEXT, feed.getId());
	       intent.putExtra(Intent.EXTRA_TITLE,feed.getTitle());
	       intent.putExtra("AFR_EXTRA_FEED_URL", feed.getFeedUrl());
	       activity.startActivity(intent);
		}

	};
