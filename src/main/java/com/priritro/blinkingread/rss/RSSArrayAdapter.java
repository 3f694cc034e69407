package com.priritro.blinkingread.rss;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssFeedPojo;

import java.util.ArrayList;

/**
 * Keeps four parallel lists with one entry per feed at the same index; getCount reads titles, so
 * all must stay the same length.
 */
public class RSSArrayAdapter extends ArrayAdapter<RssFeedPojo> {

	private static final String TAG = "RSSArrayAdapter";
	private final Context mContext;
	private final ArrayList<Long> feedIds = new ArrayList<Long>();
	private final ArrayList<String> links = new ArrayList<String>();
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<Integer> unreadItems = new ArrayList<Integer>();
	private final SharedPreferences sharedPrefs;
	
	/** 
	 * Implements the adapter.
	 * @param context The context of the adapter.
	 * @param values the ArrayList of RssFeedPojo to be contained by the adapter.
	 */
	public RSSArrayAdapter(Context context, ArrayList<RssFeedPojo> values) {
		
		super(context, R.layout.feed_rowlayout, values);
		
		mContext = context;
		
		// The purchase flag is read again in every getView call, so a change shows on the next
		// redraw without a new adapter.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		// Fill the feed lists from values, if any
		if (values != null){
			for (RssFeedPojo feed : values){
				addFeedToAdapter(feed);
			}
		}
		
	}

	/**
	 * For a given RSSFeedPojo adds its contents to the feeds variables
	 * that shadow the feeds rows on ListViews.
	 * @param feed The feed to add.
	 */
	private void addFeedToAdapter(RssFeedPojo feed) {
		feedIds.add(Long.valueOf(feed.getId()));
		links.add(feed.getLink());
		titles.add(feed.getTitle());
		//Here compute diff between feed items and read items
		int diff = feed.getFeedItems()-feed.getReadFeedItems();
		// Clamped so a feed never shows a negative count, e.g. 5 items with 7 read shows 0, not
		// -2.
		if (diff<0) diff=0;
		unreadItems.add(diff);
	}

	@Override
	public int getCount() {
		// Counts only the feeds given to the constructor; items added or removed later through
		// ArrayAdapter methods do not change it.
		return titles.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		
		// Reuse views
		if (rowView == null) {
			// Inflation only happens when there is no recycled row; a recycled row already carries
			// its FeedRowHolder as tag.
			LayoutInflater inflater = LayoutInflater.from(mContext); 
		      rowView = inflater.inflate(R.layout.feed_rowlayout, null);
		      // Configure the view holder
		      FeedRowHolder viewHolder = new FeedRowHolder();
		      viewHolder.feedIdView = (TextView) rowView.findViewById(R.id.library_row_feed_id);
		      viewHolder.linkView = (TextView) rowView.findViewById(R.id.library_row_link);
		      viewHolder.titleView = (TextView) rowView.findViewById(R.id.library_row_feed_title);		      
		      viewHolder.unreadView = (TextView) rowView.findViewById(R.id.library_row_feed_unread_items);		      
		      rowView.setTag(viewHolder);
	    }
	    // fill data
		if ( this.feedIds.size() > 0) {
			FeedRowHolder holder = (FeedRowHolder) rowView.getTag();
			holder.feedIdView.setText(feedIds.get(position).toString());
		    holder.linkView.setText(links.get(position));
		    holder.titleView.setText(titles.get(position));
		    holder.unreadView.setText(unreadItems.get(position).toString());
		    
		    // Check if RSS is purchased
		    if (!sharedPrefs.getBoolean("IS_RSS_PURCHASED", false)) {
		    	// Just the first one is free; disable the rest
		    	if (position>0){
		    		// Every branch sets the enabled state explicitly, since a recycled row keeps
		    		// the state its previous position left.
		    		holder.linkView.setEnabled(false);
				    holder.titleView.setEnabled(false);
				    holder.unreadView.setEnabled(false);
		    	}else{
		    		holder.linkView.setEnabled(true);
				    holder.titleView.setEnabled(true);
				    holder.unreadView.setEnabled(true);
		    	}
		    	
		    } else {
		    	// Purchased, so enable every row
			    holder.linkView.setEnabled(true);
			    holder.titleView.setEnabled(true);
			    holder.unreadView.setEnabled(true);
		    }
		}
		return rowView;
	}
	
	static class FeedRowHolder {
	    public TextView feedIdView;
	    public TextView linkView;
	    public TextView titleView;
	    public TextView unreadView;
	  }
	

}
