/*
 * Handles the "yes" button of the read-from-beginning dialog. It starts the reading flow for the
 * stored chapter at word 0, launched through the fragment held by the item click listener, and
 * then closes the dialog.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;
import android.content.Intent;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

class BookChapterReadFromBeginningListener implements DialogInterface.OnClickListener
{

    final BookChapterItemClickListener parent;
    final BookChapterPojoRealm chapter;

    BookChapterReadFromBeginningListener(
            BookChapterItemClickListener bookChapterItemClickListener,
            BookChapterPojoRealm chapterItem)
    {
        parent = bookChapterItemClickListener;
        chapter = chapterItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The start word 0 is what makes this a restart; this method does not write the chapter's
        // stored read count.
        Intent intent = AFRFlowHelper.callToAFRFlowForBookChapter(chapter, 0,
                parent.fragment.mContext);
        parent.fragment.startActivity(intent);
        dialog.cancel();
    }

}
