/*
 * Opens a tapped reading-list item for reading. If its read-word count has reached the word total,
 * it first asks whether to restart from 0; otherwise it resumes from the saved count.
 * ReadingListFragment.callToAFRFlow does the launch in both paths.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;

class ReadingListItemClickListener implements AdapterView.OnItemClickListener {

	final ReadingListFragment	fragment;

	ReadingListItemClickListener(ReadingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		final boolean isReadingListPurchased = fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
		// The first two rows (positions 0 and 1) open without IS_READING_LIST_PURCHASED; position
		// 2 and later need the preference set.
		if (isReadingListPurchased || position <= 1) {
			final ReadingListItemPojo item = fragment.mReadingListItems.get(position);
			final int numberOfReadWords = item.mNumberOfReadWords;
			if (numberOfReadWords >= item.mNumberOfWords) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
				builder.setTitle(item.mTitle);
				builder.setMessage(R.string.read_item_from_beginning);
				builder.setPositiveButton(R.string.yes, new ReadingListItemReadListener(this, item));
				builder.setNegativeButton(R.string.no, new ReadingListItemReadCancelListener(this));
				builder.show();
			} else {
				fragment.callToAFRFlow(item, numberOfReadWords);
			}
		}
	}
}
