/*
 * Long-pressing a feed row opens a titled, cancelable menu with two entries, mark as read and
 * delete. FeedOptionsClickListener receives the chosen index together with the feed and the
 * pressed row view.
 */
package com.priritro.blinkingread.rss;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssFeedPojo;

import java.util.ArrayList;
import java.util.List;

class FeedLongClickListener implements AdapterView.OnItemLongClickListener {
		final RSSListActivity activity;
		
	 	FeedLongClickListener(final RSSListActivity activity) {
			super();
			this.activity = activity;
		}
		public boolean onItemLongClick(AdapterView<?> parent, final View v, int position, long id) {
			/**
			 * Non-premium users can only manage the first feed
			 */
			if (!activity.sharedPrefs.getBoolean("IS_RSS_PURCHASED", false) && (position > 0)) {
		    	   // Returning true consumes the long press even when it is blocked, so a locked
		    	   // row gets no plain click after it.
		    	   return true;
		    }
			final RssFeedPojo feed = activity.mFeeds.get(position);
			
			// Entry order matters: FeedOptionsClickListener treats index 0 as mark as read and
			// index 1 as delete.
			final List<String> menu = new ArrayList<String>();
			menu.add(activity.getString(R.string.mark_feed_as_read));
			menu.add(activity.getString(R.string.delete_feed));
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.mContext, android.R.layout.simple_list_item_1, menu);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
	        // The row view is passed on so the delete confirmation can fade it out.
	        builder.setAdapter(adapter, new FeedOptionsClickListener(this, feed, v));
	    	builder.setTitle(feed.getTitle());
	    	builder.setCancelable(true);
	    	
	       	builder.create().show();
	       	return true;
	    }
	};
