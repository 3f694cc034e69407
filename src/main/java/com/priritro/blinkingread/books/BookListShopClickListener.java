/*
 * Opens ShopActivity from the book list when the attached view is clicked, building the intent
 * from the activity's stored context.
 */
package com.priritro.blinkingread.books;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class BookListShopClickListener implements View.OnClickListener {

    final BookListActivity activity;

    BookListShopClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shop = new Intent(this.activity.mContext, ShopActivity.class);
        activity.startActivity(shop);
    }
}
