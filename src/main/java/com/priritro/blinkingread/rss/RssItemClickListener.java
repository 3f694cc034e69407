/*
 * Opens an RSS item in the reading flow when a row is tapped. Without the purchase flag, only the
 * first two positions respond. A finished item first asks whether to read it again from the start,
 * while an unfinished one resumes at its read word count.
 */
package com.priritro.blinkingread.rss;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssItemPojo;

class RssItemClickListener implements AdapterView.OnItemClickListener {
	final RSSItemListActivity activity;
	RssItemClickListener(RSSItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
    	// Positions 0 and 1 are always open; tapping position 2 does nothing unless
    	// IS_RSS_PURCHASED is true.
    	if (activity.sharedPrefs.getBoolean("IS_RSS_PURCHASED", false) || pos <= 1) {
			final RssItemPojo pojo = activity.mRssItems.get(pos);
			// Uses >=, so 100 of 100 words read counts as finished and opens the prompt, while 60
			// of 100 resumes at word 60.
			if (pojo.getNumberOfReadWords() >= pojo.getNumberOfWords()) {
				// We have read the feed already
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity.mContext);
				builder.setTitle(pojo.getTitle());
				builder.setMessage(R.string.read_feed_item_from_beginning);
				builder.setPositiveButton(R.string.yes, new ReadFromBeginningListener(this, pojo));
				builder.setNegativeButton(R.string.no,
						new ReadFromBeginningCancelListener(this));

				builder.show();
			} else
				activity.startActivity(AFRFlowHelper.callToAFRFlowForRSS(pojo, 
						pojo.getNumberOfReadWords(), activity.mContext));
    	}
	}
}
