/*
 * Negative button of the limited-PDF-support prompt; it only cancels the dialog, so no import
 * begins.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class ImportPdfCancelListener implements DialogInterface.OnClickListener {

    final BookListActivity activity;

    ImportPdfCancelListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
