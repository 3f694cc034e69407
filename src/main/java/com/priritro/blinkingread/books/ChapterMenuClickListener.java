/*
 * Reacts to the chapter long-press menu: index 0 opens a Yes/No confirmation whose wording depends
 * on whether the chapter is fully read. ConfirmChapterToggleListener applies the change and
 * CancelChapterToggleListener closes the dialog. Both receive this instance, which gives them the
 * chapter and, through owner.activity, the Realm and the chapter list.
 */
package com.priritro.blinkingread.books;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;

class ChapterMenuClickListener implements DialogInterface.OnClickListener {

    final ChapterItemLongClickListener owner;
    final BookChapterPojoRealm chapter;

    ChapterMenuClickListener(ChapterItemLongClickListener owner, BookChapterPojoRealm chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu built by ChapterItemLongClickListener has only index 0, so that is the only
        // case handled.
        switch (which){
            case 0://toggle chapter read/unread

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.activity.mContext);
                // set positive button: Yes message
                alertDialogBuilder.setPositiveButton(owner.activity.getResources().getString(R.string.yes), new ConfirmChapterToggleListener(this));
                // set negative button: NO Message
                alertDialogBuilder.setNegativeButton(owner.activity.getResources().getString(R.string.no), new CancelChapterToggleListener(this));
                String title = "", message = "";
                // Same test as the menu label: e.g. 40 of 40 words read asks to mark unread, while
                // 12 of 40 asks to mark read.
                if (this.chapter.getNumberOfWords() == this.chapter.getNumberOfReadWords()) {
                    title = owner.activity.getString(R.string.mark_chapter_as_unread);
                    message = owner.activity.getString(R.string.mark_chapter_as_unread_confirm);
                } else {
                    title = owner.activity.getString(R.string.mark_chapter_as_read);
                    message = owner.activity.getString(R.string.mark_chapter_as_read_confirm);
                }
                alertDialogBuilder.setTitle(title).setMessage(message);
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

                break;
        }
        // Closes the menu after the choice; the confirmation dialog opened above stays visible.
        dialog.dismiss();
    }
}
