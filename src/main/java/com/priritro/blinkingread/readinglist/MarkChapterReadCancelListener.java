/*
 * Handles the "no" button of the mark-as-read confirmation: it closes the dialog and leaves the
 * chapter's read word count unchanged.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class MarkChapterReadCancelListener implements DialogInterface.OnClickListener
{

    final MarkChapterReadDialogListener parent;

    MarkChapterReadCancelListener(MarkChapterReadDialogListener markChapterReadDialogListener)
    {
        parent = markChapterReadDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
