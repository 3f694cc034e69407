package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;
import android.content.Intent;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

class ThirdPartyItemReadFromBeginningListener implements DialogInterface.OnClickListener {
    final ThirdPartyItemClickListener parent;
    final ThirdPartyItemPojo item;

    ThirdPartyItemReadFromBeginningListener(ThirdPartyItemClickListener parent, ThirdPartyItemPojo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Start position 0 restarts the item from its first word, even though its stored read
        // count is at or past its total.
        // No Intent comes back for an item without content, and then nothing is started.
        Intent intent = AFRFlowHelper.callToAFRFlowForThirdPartyItem(item, 0, parent.fragment.mContext);
        if (intent != null) parent.fragment.startActivity(intent);
        dialog.cancel();
    }
}
