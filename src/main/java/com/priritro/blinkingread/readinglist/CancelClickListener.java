/*
 * Cancels the dialog it is attached to and changes nothing else; the fragment is kept only as a
 * stored reference.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ReadingListFragment fragment;

    CancelClickListener(ReadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
