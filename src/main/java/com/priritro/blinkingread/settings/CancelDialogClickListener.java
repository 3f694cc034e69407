/*
 * Cancels the dialog whichever button is pressed, and keeps the StatsClickListener passed in as
 * its owner.
 */
package com.priritro.blinkingread.settings;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final StatsClickListener owner;

    CancelDialogClickListener(StatsClickListener p) {
        owner = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
