/*
 * Opens a tapped feed item for reading, but only when IS_READING_LIST_PURCHASED is true. An item
 * whose read-word count has reached its word count gets a yes/no prompt to restart from word 0.
 * Otherwise the reading activity built by AFRFlowHelper starts from the saved read-word count.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssItemPojo;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
	final ReadingListFeedsFragment	fragment;

	FeedItemClickListener(ReadingListFeedsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final boolean isReadingListPurchased = fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
		if (isReadingListPurchased) {

			// here we should start Activity for Read content
			final RssItemPojo rssItemPojo = fragment.mRssItems.get(position);
			// Uses >= so a count past the total, e.g. 120 read of 100 words, still counts as
			// finished.
			if (rssItemPojo.getNumberOfReadWords() >= rssItemPojo.getNumberOfWords()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
				builder.setTitle(rssItemPojo.getTitle());
				builder.setMessage(R.string.read_feed_item_from_beginning);
				builder.setPositiveButton(R.string.yes, new FeedItemReadFromBeginningListener(this, rssItemPojo));
				builder.setNegativeButton(R.string.no, new FeedItemReadFromBeginningCancelListener(this));
				builder.show();
			} else {
				// Resumes from the saved count, e.g. 40 of 100 words read passes 40.
				fragment.startActivity(AFRFlowHelper.callToAFRFlowForRSS(rssItemPojo, rssItemPojo.getNumberOfReadWords(), fragment.mContext));
			}
		}
	}

}
