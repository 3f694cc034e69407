/*
 * Dialog button handler that makes the BookListActivity show its list layout, then cancels the
 * dialog; the pressed button index is ignored.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

import com.priritro.blinkingread.blinkingread.R;

class ShowListLayoutListener implements DialogInterface.OnClickListener {
    final BookListActivity bookListActivity;

    ShowListLayoutListener(BookListActivity bookListActivity) {
        this.bookListActivity = bookListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bookListActivity.showLayout(R.id.list_layout);
        dialog.cancel();
    }
}
