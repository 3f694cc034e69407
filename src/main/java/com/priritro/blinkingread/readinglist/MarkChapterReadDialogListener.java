/*
 * Handles choices in a chapter options dialog opened by a long-click listener. Option 0 opens a
 * second yes/no dialog whose confirm and cancel listeners mark the chapter read or leave it alone.
 * The context and resources come from the fragment, reached through the long-click listener.
 */
package com.priritro.blinkingread.readinglist;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

class MarkChapterReadDialogListener implements DialogInterface.OnClickListener
{

    final BookChapterLongClickListener parent;
    final BookChapterPojoRealm chapter;

    MarkChapterReadDialogListener(BookChapterLongClickListener bookChapterLongClickListener, BookChapterPojoRealm chapterItem)
    {
        parent = bookChapterLongClickListener;
        chapter = chapterItem;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the chosen option; only index 0 has an action here, and any other
        // index just closes the dialog.
        if (which == 0) // Mark as read
        {
            AlertDialog.Builder markAsReadBuilder = new AlertDialog.Builder(parent.fragment.mContext);
            // Both buttons receive this object so they can reach the chapter and, through parent,
            // the fragment's Realm and list.
            markAsReadBuilder.setPositiveButton(parent.fragment.getResources().getString(R.string.yes),
                    new MarkChapterReadConfirmListener(this));
            markAsReadBuilder.setNegativeButton(parent.fragment.getResources().getString(R.string.no),
                    new MarkChapterReadCancelListener(this));
            markAsReadBuilder.setTitle(R.string.mark_chapter_as_read).setMessage(R.string.mark_chapter_as_read_confirm);
            AlertDialog markAsReadConfirmAlert = markAsReadBuilder.create();
            markAsReadConfirmAlert.show();
        }
        // This runs for every choice, including 0 after the confirmation has been shown, so the
        // options dialog never stays open behind it.
        dialog.dismiss();
    }
}
