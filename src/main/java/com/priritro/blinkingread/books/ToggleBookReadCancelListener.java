/*
 * No button of the book read-toggle confirmation; it cancels the dialog without changing the
 * book's read-word total.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class ToggleBookReadCancelListener implements DialogInterface.OnClickListener {

    final BookMenuClickListener parent;

    ToggleBookReadCancelListener(BookMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
