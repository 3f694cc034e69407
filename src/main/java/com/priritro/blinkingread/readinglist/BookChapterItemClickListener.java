/*
 * Handles taps on chapter rows in the reading list. Taps do nothing unless the purchase flag in
 * the fragment's shared preferences is set. A chapter that is not finished reopens in the reading
 * flow at its last read word. A finished chapter instead gets a yes/no dialog; its two button
 * listeners reach the fragment's context and startActivity through this object.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

class BookChapterItemClickListener implements AdapterView.OnItemClickListener
{

    final ReadingListBookChaptersFragment fragment;

    BookChapterItemClickListener(ReadingListBookChaptersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A missing key reads as false, so taps stay blocked until the flag has been stored as
        // true.
        if (!fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false))
        {
            return;
        }
        // The position indexes mChapters directly, so that list must be in the same order as the
        // adapter's rows.
        final BookChapterPojoRealm item = fragment.mChapters.get(position);
        // Because of the >= test, a read count above the total also counts as finished. For
        // example, 120 of 120 words shows the dialog, while 80 of 120 resumes at word 80.
        if (item.getNumberOfReadWords() >= (item.getNumberOfWords())) // Was finished
        {
            // Give the chance to read from beginning
            AlertDialog.Builder fromBeginningBuilder = new AlertDialog.Builder(fragment.mContext);
            fromBeginningBuilder.setTitle(item.getTitle());
            fromBeginningBuilder.setMessage(R.string.read_chapter_from_beginning);
            fromBeginningBuilder.setPositiveButton(R.string.yes,
                    new BookChapterReadFromBeginningListener(this, item));
            fromBeginningBuilder.setNegativeButton(R.string.no,
                    new BookChapterReadFromBeginningCancelListener(this));
            fromBeginningBuilder.show();
        }
        else // Start reading from last read position
        {
            Intent i = AFRFlowHelper.callToAFRFlowForBookChapter(item, item.getNumberOfReadWords(),
                    fragment.mContext);
            fragment.startActivity(i);
        }
    }

}
