/*
 * Opens the chapter list of a tapped book, passing the book's key and title to
 * BookChapterListActivity through an intent; which rows respond depends on a purchase flag in the
 * activity's shared preferences.
 */
package com.priritro.blinkingread.books;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.blinkingread.pojo.BookPojoRealm;

class BookItemClickListener implements AdapterView.OnItemClickListener {

    final BookListActivity activity;

    BookItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing flag reads as false, so before purchase position 0 opens and position 1 or
        // later does nothing.
        if (this.activity.sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false) ||
                position <= 0) {  //without purchase only the first book opens

            BookPojoRealm book = this.activity.mBooks.get(position);

            Intent intent = new Intent(this.activity.mContext, BookChapterListActivity.class);
            intent.setAction(Intent.ACTION_SEND);
            // The key goes in as EXTRA_TEXT and the title as EXTRA_TITLE, so the receiving
            // activity has to read those same extras.
            intent.putExtra(Intent.EXTRA_TEXT, book.getKey());
            intent.putExtra(Intent.EXTRA_TITLE, book.getTitle());
            this.activity.startActivity(intent);

        }
    }
}
