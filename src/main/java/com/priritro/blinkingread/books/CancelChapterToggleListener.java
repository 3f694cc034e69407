/*
 * No button of the chapter read-toggle confirmation; it only cancels the dialog and leaves the
 * chapter unchanged.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class CancelChapterToggleListener implements DialogInterface.OnClickListener {

    final ChapterMenuClickListener parent;

    CancelChapterToggleListener(ChapterMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
