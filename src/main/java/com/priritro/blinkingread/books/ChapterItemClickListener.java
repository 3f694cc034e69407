package com.priritro.blinkingread.books;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

/**
 * Starts the reader on the tapped chapter where it stopped, or asks to read it again from the
 * beginning once finished.
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final BookChapterListActivity activity;

    ChapterItemClickListener(BookChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookChapterPojoRealm chapter = activity.mChapters.get(position);

        // Same gate as ChapterItemLongClickListener: without the purchase, chapters numbered above
        // 10 do not open.
        if (!activity.sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false) && chapter.getChapterNumber() > 10) {
            return;
        }

        if (chapter.getNumberOfReadWords() >= chapter.getNumberOfWords()) {
            AlertDialog.Builder fromBeginningBuilder = new AlertDialog.Builder(activity.mContext);
            fromBeginningBuilder.setTitle(chapter.getTitle());
            fromBeginningBuilder.setMessage(R.string.read_chapter_from_beginning);
            fromBeginningBuilder.setPositiveButton(R.string.yes, new ChapterReadFromBeginningListener(this, chapter));
            fromBeginningBuilder.setNegativeButton(R.string.no, null);
            fromBeginningBuilder.show();
        } else {
            activity.startActivity(AFRFlowHelper.callToAFRFlowForBookChapter(chapter,
                    chapter.getNumberOfReadWords(), activity.mContext));
        }
    }
}
