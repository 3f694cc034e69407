/*
 * OK button of the edit-author dialog: it writes the typed text as the book's author inside a
 * Realm transaction and then refreshes the library.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;
import android.widget.EditText;

class EditAuthorConfirmListener implements DialogInterface.OnClickListener {
    final BookMenuClickListener owner;
    final EditText text;

    EditAuthorConfirmListener(BookMenuClickListener owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input is skipped, so the author can't be cleared this way; a single space still
        // counts and is saved.
        if (text.getText().toString().length() > 0) {
            owner.owner.activity.mRealm.beginTransaction();
            owner.book.setAuthor(text.getText().toString());
            owner.owner.activity.mRealm.commitTransaction();
            owner.owner.activity.refreshLibrary();
        }

        dialog.cancel();
    }
}
