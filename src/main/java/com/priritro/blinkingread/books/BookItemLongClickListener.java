/*
 * Builds the long-press menu for a book row and shows it in a dialog whose choices go to
 * BookMenuClickListener, together with this listener, the book and the pressed row view. The menu
 * has four entries in a fixed order, and BookMenuClickListener's switch on the chosen index
 * depends on that order.
 */
package com.priritro.blinkingread.books;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookPojoRealm;

import java.util.ArrayList;
import java.util.List;

class BookItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookListActivity activity;

    BookItemLongClickListener(BookListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same gate as a tap: without the purchase flag only position 0 gets a menu.
        if (activity.sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false) ||
                position <= 0) {

            BookPojoRealm book = activity.mBooks.get(position);
            List<CharSequence> options = new ArrayList<CharSequence>();
            options.add(activity.getString(R.string.edit_title));
            options.add(activity.getString(R.string.edit_author));

            //if it's not readed, we show only mark as readed
            if(book.getSumWords() == book.getSumReadWords()) {
                options.add(activity.getString(R.string.mark_book_as_unread));
            }else{
                options.add(activity.getString(R.string.mark_book_as_read));
            }

            options.add(activity.getString(R.string.delete_book));

            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity.mContext,
                    android.R.layout.simple_list_item_1,
                    options);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
            builder.setAdapter(adapter, new BookMenuClickListener(this,book,view));
            builder.setTitle(book.getTitle());
            builder.setCancelable(true);
            builder.create().show();

        }

        // Returns true even when no menu is shown, so the long press is reported as handled in
        // both cases.
        return true;

    }
}
