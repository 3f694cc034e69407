/*
 * Shows a two-entry action dialog when a third-party item is long-pressed, if the reading list is
 * purchased. The order of the entries sets the index that ItemActionClickListener switches on:
 * mark as read is 0 and open in browser is 1.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

import java.util.ArrayList;

class ThirdPartyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReadingListThirdPartyItemsFragment fragment;

    ThirdPartyItemLongClickListener(ReadingListThirdPartyItemsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Returning true even without the purchase consumes the long press, so no regular click
        // follows it.
        if (!(fragment.sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false))) return true;

        final ThirdPartyItemPojo item = fragment.mThirdPartyListItems.get(position);

        ArrayList<String> operationStrings = new ArrayList<>();
        operationStrings.add(fragment.getString(R.string.mark_item_as_read));
        operationStrings.add(fragment.getString(R.string.open_link_in_browser));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.mContext,
                android.R.layout.simple_list_item_1, operationStrings);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
        builder.setAdapter(adapter, new ItemActionClickListener(this, item));
        builder.setTitle(item.mTitle);
        // A cancelable dialog lets back or a tap outside close the list without running any
        // action.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }
}
