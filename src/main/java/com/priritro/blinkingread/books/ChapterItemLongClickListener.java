/*
 * Builds the long-press menu for a chapter row, whose single option toggles the chapter between
 * read and unread, and passes the choice with the chapter to ChapterMenuClickListener. Rows are
 * looked up by position in the activity's chapter list.
 */
package com.priritro.blinkingread.books;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

import java.util.ArrayList;
import java.util.List;

class ChapterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookChapterListActivity activity;

    ChapterItemLongClickListener(BookChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BookChapterPojoRealm chapter = activity.mChapters.get(position);

        // Without the purchase flag, chapters numbered above 10 get no menu: chapter 10 still
        // opens one, chapter 11 does not. The press is still reported as handled.
        if (!this.activity.sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false) && chapter.getChapterNumber() > 10) {
            return true;
        }

        //if it's not readed, we show only mark as readed
        List<CharSequence> options = new ArrayList<CharSequence>();
        // Fully read means read words equal total words, so the single entry at index 0 is the
        // unread option for a finished chapter and the read option otherwise.
        if (chapter.getNumberOfWords() == chapter.getNumberOfReadWords()) {
            options.add(activity.getString(R.string.mark_chapter_as_unread));
        } else {
            options.add(activity.getString(R.string.mark_chapter_as_read));
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity.mContext,
                android.R.layout.simple_list_item_1,
                options);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
        builder.setAdapter(adapter, new ChapterMenuClickListener(this, chapter));
        builder.setTitle(chapter.getTitle());
        builder.setCancelable(true);
        builder.create().show();
        return true;

    }
}
