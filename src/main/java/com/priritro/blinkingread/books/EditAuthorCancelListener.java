/*
 * Cancel button of the edit-author dialog; it closes the dialog and leaves the book's author
 * unchanged.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class EditAuthorCancelListener implements DialogInterface.OnClickListener {

    final BookMenuClickListener parent;

    EditAuthorCancelListener(BookMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
