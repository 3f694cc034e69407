/*
 * Dialog button handler that asks the owning BookListActivity to add the duplicated book as a new
 * one, then cancels the dialog.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class DuplicateBookAsNewListener implements DialogInterface.OnClickListener  {
    final BookListActivity bookListActivity;

    DuplicateBookAsNewListener(BookListActivity bookListActivity) {
        this.bookListActivity = bookListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        bookListActivity.addDuplicatedBookAsNew();
        dialog.cancel();
    }
}
