/*
 * Builds the long-press menu for a feed item, shown only when IS_READING_LIST_PURCHASED is true.
 * The chosen row goes to FeedItemActionListener together with the pressed RssItemPojo. The
 * position indexes the fragment's mRssItems list.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssItemPojo;

import java.util.ArrayList;

class FeedItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ReadingListFeedsFragment	fragment;

	FeedItemLongClickListener(ReadingListFeedsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final boolean isReadingListPurchased = fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
		if (isReadingListPurchased) {

			final RssItemPojo rssItem = fragment.mRssItems.get(position);

			// The order of these four entries sets the indexes 0 to 3 that FeedItemActionListener
			// switches on; reordering or inserting one here changes which action each row runs.
			ArrayList<String> options = new ArrayList<String>();
			options.add(fragment.getString(R.string.mark_feed_item_as_read));
			options.add(fragment.getString(R.string.send_email_feed));
			options.add(fragment.getString(R.string.share_feed));
			options.add(fragment.getString(R.string.open_link_in_browser));

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.mContext, android.R.layout.simple_list_item_1, options);
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
			builder.setAdapter(adapter, new FeedItemActionListener(this, rssItem));
			builder.setTitle(rssItem.getTitle());
			builder.setCancelable(true);
			builder.create().show();
		}
		// Always returns true, so the press is consumed even when the menu is locked.
		return true;
	}

}
