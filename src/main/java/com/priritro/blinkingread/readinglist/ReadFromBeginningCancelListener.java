package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

class ReadFromBeginningCancelListener implements DialogInterface.OnClickListener {
    final ThirdPartyItemClickListener parent;

    ReadFromBeginningCancelListener(ThirdPartyItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Declining leaves the item untouched and starts no reading flow.
        dialog.cancel();
    }
}
