/*
 * Negative button of the mark-as-read confirmation: it cancels that dialog, so the item's stored
 * read count stays unchanged.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class MarkAsReadCancelListener implements DialogInterface.OnClickListener {
    final ItemActionClickListener parent;

    MarkAsReadCancelListener(ItemActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
