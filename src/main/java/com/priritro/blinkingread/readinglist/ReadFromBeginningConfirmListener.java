package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

class ReadFromBeginningConfirmListener implements DialogInterface.OnClickListener {
    final ThirdPartyItemClickListener parent;
    final ThirdPartyItemPojo item;

    ReadFromBeginningConfirmListener(ThirdPartyItemClickListener parent, ThirdPartyItemPojo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Start position 0 restarts the item from its first word, even though its stored read
        // count is at or past its total.
        parent.fragment.startActivity(AFRFlowHelper.callToAFRFlowForThirdPartyItem(item, 0, parent.fragment.mContext));
        dialog.cancel();
    }
}
