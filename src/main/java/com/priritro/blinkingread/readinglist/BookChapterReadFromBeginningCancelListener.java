/*
 * Handles the "no" button of the read-from-beginning dialog: it only closes the dialog, so the
 * chapter stays finished and no reading starts.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class BookChapterReadFromBeginningCancelListener implements DialogInterface.OnClickListener
{

    final BookChapterItemClickListener parent;

    BookChapterReadFromBeginningCancelListener(
            BookChapterItemClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
