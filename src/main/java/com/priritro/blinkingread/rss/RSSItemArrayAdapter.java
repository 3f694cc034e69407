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
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.utils.ArrayAdapterHelper;
import com.f2prateek.progressbutton.ProgressButton;

import java.util.ArrayList;

/**
 * Implements the RSS items adapter.
 */
public class RSSItemArrayAdapter extends ArrayAdapter<RssItemPojo> {
	
	private final Context mContext;
	/**
	 * Only ORIGIN_RSS and ORIGIN_READINGLIST change row enabling; any other value leaves rows as
	 * inflated or recycled.
	 */
	private final int mOrigin;
	public static final int ORIGIN_RSS = 0;
	public static final int ORIGIN_READINGLIST = 1;
	ArrayList<RssItemPojo> mRssItems = new ArrayList<RssItemPojo>();
	boolean mShowFeedTitle = false;
	private static final String TAG = "RSSItemArrayAdapter";
	private final SharedPreferences sharedPrefs;
	
	/**
	 * Implements the adapter.
	 * @param context The context of the adapter.
	 * @param values the ArrayList of RssItemPojo to be contained by the adapter.
	 * @param showFeedTitle When true, the title of the parent feed is shown along with the title of each RSS item; otherwise not shown.
	 * @param origin 0 for Library, and 1 for Reading List.
	 */
	public RSSItemArrayAdapter(Context context, ArrayList<RssItemPojo> values, boolean showFeedTitle, int origin) {
		
		super(context, R.layout.feed_item_rowlayout, values);
		
		mContext = context;
		// The caller's list is stored, not copied, so getCount follows later changes the caller
		// makes to it.
		mRssItems = values;
		mShowFeedTitle = showFeedTitle;
		mOrigin = origin;
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	public int getCount() {
		// values must not be null here; RSSItemListActivity always passes a list, empty when there
		// are no items.
		return mRssItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		
		// Reuse views
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext); 
		      rowView = inflater.inflate(R.layout.feed_item_rowlayout, null);
		      // Configure the view holder
		      ItemRowHolder viewHolder = new ItemRowHolder();
		      viewHolder.feedIdView = (TextView) rowView.findViewById(R.id.library_row_feed_id);
		      viewHolder.itemNumberView = (TextView) rowView.findViewById(R.id.library_row_feed_item_number);
		      viewHolder.titleView = (TextView) rowView.findViewById(R.id.library_row_feed_item_title);
		      viewHolder.feedTitleView = (TextView) rowView.findViewById(R.id.library_row_feed_item_title_feed);
		      viewHolder.wordCountView = (TextView) rowView.findViewById(R.id.library_row_feed_item_number_of_words);
		      // Init the progress button
		      viewHolder.progressButton = (ProgressButton) rowView.findViewById(R.id.progressCircle);
		      viewHolder.progressButton.setPinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
		      viewHolder.progressButton.setUnpinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
		      viewHolder.progressButton.setShadowDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
		      rowView.setTag(viewHolder);
	    }
	    // fill data
		ItemRowHolder holder = (ItemRowHolder) rowView.getTag();
		holder.feedIdView.setText(String.valueOf(mRssItems.get(position).getFeedId()));
	    holder.itemNumberView.setText(String.valueOf(mRssItems.get(position).getId()));
	    holder.titleView.setText(mRssItems.get(position).getTitle());
	    holder.feedTitleView.setText(mRssItems.get(position).getFeedTitle());
	    // Visibility is set in both cases because a recycled row keeps the previous row's setting.
	    if (mShowFeedTitle)
	    	holder.feedTitleView.setVisibility(TextView.VISIBLE);
	    else
	    	holder.feedTitleView.setVisibility(TextView.GONE);
	    // Set the number of words
	    holder.wordCountView.setText(String.valueOf(mRssItems.get(position).getNumberOfReadWords())+"/"+String.valueOf(mRssItems.get(position).getNumberOfWords()));
	    
	    // Set the progress
	    int progress = ArrayAdapterHelper.getProgress(mRssItems.get(position).getNumberOfReadWords(), mRssItems.get(position).getNumberOfWords());
		holder.progressButton.setProgress(progress);
		
		if (mOrigin == ORIGIN_RSS) {
		    // Check if RSS is purchased
		    if (!sharedPrefs.getBoolean("IS_RSS_PURCHASED", false)) {
		    	// Just the first two are free; disable the rest
		    	if (position>1){
		    		holder.titleView.setEnabled(false);
		    		holder.feedTitleView.setEnabled(false);
		    		holder.wordCountView.setEnabled(false);
		    		holder.progressButton.setEnabled(false);
		    	}else{
		    		// Enabled explicitly because a recycled row may come from a disabled position.
		    		holder.titleView.setEnabled(true);
		    		holder.feedTitleView.setEnabled(true);
		    		holder.wordCountView.setEnabled(true);
		    		holder.progressButton.setEnabled(true);
		    	}
		    	
		    }  else {
		    	// Purchased, so enable every row
		    	holder.titleView.setEnabled(true);
		    	holder.feedTitleView.setEnabled(true);
		    	holder.wordCountView.setEnabled(true);
		    	holder.progressButton.setEnabled(true);
		    }

		} else if (mOrigin == ORIGIN_READINGLIST) {
			// This branch only disables; when the reading list is purchased, the row keeps
			// whatever enabled state it already has.
			if (!sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false)) {
		    	// Reading list not purchased, so disable every row
				holder.titleView.setEnabled(false);
	    		holder.feedTitleView.setEnabled(false);
	    		holder.wordCountView.setEnabled(false);
	    		holder.progressButton.setEnabled(false);
		    	
		    }
		}
		return rowView;
	}
	
	static class ItemRowHolder {
	    public TextView feedIdView;
	    public TextView itemNumberView;
	    public TextView titleView;
	    public TextView feedTitleView;
	    public TextView wordCountView;
        public ProgressButton progressButton;
	}
	
}
