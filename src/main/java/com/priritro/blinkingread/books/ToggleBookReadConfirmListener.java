/*
 * Yes button of the book read-toggle confirmation: it flips the book's read-word total inside a
 * Realm transaction and then refreshes the library.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class ToggleBookReadConfirmListener implements DialogInterface.OnClickListener {

    final BookMenuClickListener parent;

    ToggleBookReadConfirmListener(BookMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        parent.owner.activity.mRealm.beginTransaction();

        // A fully read book, e.g. 500 of 500, resets to 0L; a partly read one, e.g. 120 of 500,
        // becomes 500.
        if (this.parent.book.getSumWords() == this.parent.book.getSumReadWords()) {
            this.parent.book.setSumReadWords(0L);
        } else {
            this.parent.book.setSumReadWords(this.parent.book.getSumWords());
        }

        this.parent.owner.activity.mRealm.commitTransaction();

        this.parent.owner.activity.refreshLibrary();

        dialog.cancel();
    }
}
