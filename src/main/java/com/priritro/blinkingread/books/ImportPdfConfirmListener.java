/*
 * Positive button of the limited-PDF-support prompt: it tells the activity to start importing,
 * then closes the dialog.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class ImportPdfConfirmListener implements DialogInterface.OnClickListener {

    final BookListActivity activity;

    ImportPdfConfirmListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.limitedPDFSupportAcceptedStartImporting();
        dialog.cancel();
    }

}
