/*
 * No button of the delete-book confirmation; it cancels the dialog and leaves the book and the
 * list untouched.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class DeleteBookCancelListener implements DialogInterface.OnClickListener {

    final BookMenuClickListener parent;

    DeleteBookCancelListener(BookMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
