/*
 * Opens ShopActivity when the attached view in the chapter list is clicked, building the intent
 * from the chapter list activity's stored context.
 */
package com.priritro.blinkingread.books;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class ChapterListShopClickListener implements View.OnClickListener {

    final BookChapterListActivity activity;

    ChapterListShopClickListener(BookChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shop = new Intent(this.activity.mContext, ShopActivity.class);
        activity.startActivity(shop);
    }

}
