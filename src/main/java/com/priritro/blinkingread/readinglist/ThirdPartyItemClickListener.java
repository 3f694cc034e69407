/*
 * Starts reading a third-party item when its row is tapped, but only if the reading list is
 * purchased. An item whose read count has reached its word count first asks whether to restart
 * from the beginning; otherwise reading resumes at the stored read count through AFRFlowHelper.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

class ThirdPartyItemClickListener implements AdapterView.OnItemClickListener {
    final ReadingListThirdPartyItemsFragment fragment;

    ThirdPartyItemClickListener(ReadingListThirdPartyItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {

        // Without the purchase flag, a tap does nothing.
        if (!(fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false))) return;

        // position indexes mThirdPartyListItems directly, so that list must be the one backing the
        // rows shown.
        final ThirdPartyItemPojo item = fragment.mThirdPartyListItems.get(position);
        final int startPosition = item.mNumberOfReadWords;

        // For example, 500 read of 500 words, or 510 of 500, opens the restart prompt, while 120
        // of 500 resumes at word 120.
        if (startPosition >= item.mNumberOfWords) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
            builder.setTitle(item.mTitle);
            builder.setMessage(R.string.read_item_from_beginning);
            builder.setPositiveButton(R.string.yes, new ThirdPartyItemReadFromBeginningListener(this, item));
            builder.setNegativeButton(R.string.no, new ThirdPartyItemReadFromBeginningCancelListener(this));
            builder.show();
            return;
        }

        // No Intent comes back for an item without content, and then nothing is started.
        Intent intent = AFRFlowHelper.callToAFRFlowForThirdPartyItem(item, startPosition, fragment.mContext);
        if (intent != null) fragment.startActivity(intent);
    }
}
