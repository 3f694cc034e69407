/*
 * Handles the "yes" button of the mark-as-read confirmation. It sets the chapter's read word count
 * to its total word count, so the finished tests elsewhere treat it as read, then reloads the
 * fragment's list and closes the dialog.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class MarkChapterReadConfirmListener implements DialogInterface.OnClickListener
{

    final MarkChapterReadDialogListener parent;

    MarkChapterReadConfirmListener(MarkChapterReadDialogListener markChapterReadDialogListener)
    {
        parent = markChapterReadDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The write is bracketed by begin and commit on the fragment's Realm, and refreshList runs
        // after the commit so the list shows the new count.
        parent.parent.fragment.mRealm.beginTransaction();
        parent.chapter.setNumberOfReadWords(parent.chapter.getNumberOfWords());
        parent.parent.fragment.mRealm.commitTransaction();
        parent.parent.fragment.refreshList();
        dialog.cancel();
    }
}
