package com.priritro.blinkingread.books;

import android.content.DialogInterface;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

/**
 * Yes button of the read-from-beginning dialog: starts the finished chapter at word 0.
 */
class ChapterReadFromBeginningListener implements DialogInterface.OnClickListener {

    final ChapterItemClickListener parent;
    final BookChapterPojoRealm chapter;

    ChapterReadFromBeginningListener(ChapterItemClickListener parent, BookChapterPojoRealm chapter) {
        this.parent = parent;
        this.chapter = chapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.startActivity(AFRFlowHelper.callToAFRFlowForBookChapter(chapter, 0, parent.activity.mContext));
        dialog.cancel();
    }
}
