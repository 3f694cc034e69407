/*
 * Positive button of the mark-as-read confirmation: it stores the item as read in the database,
 * using its id and word count, and then reloads the owning fragment's list.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class MarkAsReadConfirmListener implements DialogInterface.OnClickListener {
    final ItemActionClickListener parent;

    MarkAsReadConfirmListener(ItemActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        DbFactory.markThirdPartyItemAsRead(parent.item.mId, parent.item.mNumberOfWords);
        parent.parent.fragment.refreshList();
        dialog.cancel();
    }
}
