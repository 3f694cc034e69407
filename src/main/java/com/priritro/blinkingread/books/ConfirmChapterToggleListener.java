/*
 * Yes button of the chapter read-toggle confirmation: it flips the chapter's read-word count
 * inside a Realm transaction, then refreshes the chapter list.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class ConfirmChapterToggleListener implements DialogInterface.OnClickListener {

    final ChapterMenuClickListener parent;

    ConfirmChapterToggleListener(ChapterMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Realm objects can only be modified inside a write transaction, so the setter has to sit
        // between begin and commit.
        parent.owner.activity.mRealm.beginTransaction();

        // A fully read chapter, e.g. 40 of 40, resets to 0; any other count, such as 12 of 40, is
        // set to 40.
        if (this.parent.chapter.getNumberOfWords() == this.parent.chapter.getNumberOfReadWords()) {
            this.parent.chapter.setNumberOfReadWords(0);
        } else {
            this.parent.chapter.setNumberOfReadWords(this.parent.chapter.getNumberOfWords());
        }

        this.parent.owner.activity.mRealm.commitTransaction();

        this.parent.owner.activity.refreshList();

        dialog.cancel();
    }
}
