/*
 * OK button of the edit-title dialog: it stores the typed text as the book's title inside a Realm
 * transaction, then refreshes the library.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTitleConfirmListener implements DialogInterface.OnClickListener {
    final BookMenuClickListener owner;
    final EditText text;

    EditTitleConfirmListener(BookMenuClickListener owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Text of length zero skips both the write and the refresh, and the dialog closes either
        // way.
        if (text.getText().toString().length() > 0) {
            owner.owner.activity.mRealm.beginTransaction();
            owner.book.setTitle(text.getText().toString());
            owner.owner.activity.mRealm.commitTransaction();
            owner.owner.activity.refreshLibrary();
        }

        dialog.cancel();
    }
}
