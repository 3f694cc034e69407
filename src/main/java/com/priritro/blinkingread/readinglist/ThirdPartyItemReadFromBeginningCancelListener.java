/*
 * Negative button of the restart prompt: it cancels the dialog, so no reading starts and the item
 * keeps its stored read count.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class ThirdPartyItemReadFromBeginningCancelListener implements DialogInterface.OnClickListener {
    final ThirdPartyItemClickListener parent;

    ThirdPartyItemReadFromBeginningCancelListener(ThirdPartyItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
