/*
 * Shows a one-option menu when a chapter row is long-pressed, but only after the
 * IS_READING_LIST_PURCHASED preference is true. Picking the option passes the pressed chapter to
 * MarkChapterReadDialogListener. The row position indexes the fragment's mChapters list, so that
 * list must follow the same order as the rows shown.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

import java.util.ArrayList;

class BookChapterLongClickListener implements AdapterView.OnItemLongClickListener {
	final ReadingListBookChaptersFragment	fragment;

	BookChapterLongClickListener(final ReadingListBookChaptersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final boolean isReadingListPurchased = fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
		if (isReadingListPurchased) {
			final BookChapterPojoRealm chapter = fragment.mChapters.get(position);

			ArrayList<String> options = new ArrayList<String>();
			options.add(fragment.getString(R.string.mark_chapter_as_read));

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.mContext, android.R.layout.simple_list_item_1, options);
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
			builder.setAdapter(adapter, new MarkChapterReadDialogListener(this, chapter));
			builder.setTitle(chapter.getTitle());
			builder.setCancelable(true);
			builder.create().show();
		}
		// Returns true whether or not the menu opened, so a long press on a locked list is still
		// consumed.
		return true;
	}
}
