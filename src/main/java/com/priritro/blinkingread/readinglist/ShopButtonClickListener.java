/*
 * Opens the shop screen when the attached view is clicked. The intent is built with the reading
 * list activity's mContext and started through that activity.
 */
package com.priritro.blinkingread.readinglist;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class ShopButtonClickListener implements View.OnClickListener
{

    final ReadingListActivity activity;

    ShopButtonClickListener(ReadingListActivity readingListActivity)
    {
        activity = readingListActivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent shopActivityIntent = new Intent(activity.mContext, ShopActivity.class);
        activity.startActivity(shopActivityIntent);
    }
}
