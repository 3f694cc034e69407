/*
 * Click handler for the import control in the book list; it hands everything to the activity's
 * showChooser.
 */
package com.priritro.blinkingread.books;

import android.view.View;

class ImportBookClickListener implements View.OnClickListener {

    final BookListActivity activity;

    ImportBookClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChooser();
    }

}
