/*
 * Click handler for the home screen's books button. Each tap starts the book list screen, using
 * the context stored in the activity.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.books.BookListActivity;

class BooksClickListener implements View.OnClickListener {

    final MainActivity activity;

    BooksClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent booksList = new Intent(this.activity.mContext, BookListActivity.class);
        this.activity.startActivity(booksList);
    }
}
