package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

/**
 * No button of the read-from-beginning dialog. It only closes the dialog and leaves progress
 * unchanged.
 */
class ReadFromBeginningCancelListener2 implements DialogInterface.OnClickListener
{

    final BookChapterItemClickListener parent;

    ReadFromBeginningCancelListener2(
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
