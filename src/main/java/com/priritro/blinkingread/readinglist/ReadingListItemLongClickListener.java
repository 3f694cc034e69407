/*
 * Builds the three-row long-press menu for a reading-list item and passes the pick to
 * ReadingListItemMenuListener. It also passes the item and the pressed row view, which a confirmed
 * delete fades out. Positions 0 and 1 get the menu without IS_READING_LIST_PURCHASED; later rows
 * need it.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;

import java.util.ArrayList;

class ReadingListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ReadingListFragment	fragment;

	ReadingListItemLongClickListener(final ReadingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

		final boolean isReadingListPurchased = fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
		if (isReadingListPurchased || position <= 1) {

			final ReadingListItemPojo readingListItem = fragment.mReadingListItems.get(position);

			ArrayList<String> options = new ArrayList<String>();
			// Row 0 is a toggle: an item whose read count equals its word count offers
			// mark-as-unread, and any other item offers mark-as-read. For example, 100 of 100
			// shows unread, while 99 or 101 of 100 shows read.
			if (readingListItem.mNumberOfWords == readingListItem.mNumberOfReadWords) {
				options.add(fragment.getString(R.string.mark_item_as_unread));
			} else {
				options.add(fragment.getString(R.string.mark_item_as_read));
			}
			options.add(fragment.getString(R.string.open_link_in_browser));
			options.add(fragment.getString(R.string.delete_item));

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.mContext, android.R.layout.simple_list_item_1, options);
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
			builder.setAdapter(adapter, new ReadingListItemMenuListener(this, readingListItem, view));
			builder.setTitle(readingListItem.mTitle);
			builder.setCancelable(true);
			builder.create().show();
		}
		return true;
	}
}
