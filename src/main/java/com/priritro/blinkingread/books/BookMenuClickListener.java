/*
 * Handles the book long-press menu by index and opens a follow-up dialog for the chosen action:
 * editing the title, editing the author, toggling read state, or deleting. Each follow-up dialog
 * gets listener objects that hold this instance, so they reach the book, the row view and, through
 * owner.activity, the Realm, adapter and refresh methods. The menu dialog is dismissed after a
 * choice, while the follow-up dialog stays open until its own buttons close it.
 */
package com.priritro.blinkingread.books;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookPojoRealm;

class BookMenuClickListener implements DialogInterface.OnClickListener {

    /**
     * The long-press listener that built the menu; follow-up listeners reach the activity through
     * it.
     */
    final BookItemLongClickListener owner;
    final BookPojoRealm book;
    /**
     * The pressed row; the delete path fades it out and restores its opacity afterwards.
     */
    final View view;

    BookMenuClickListener(BookItemLongClickListener owner, BookPojoRealm book, View view) {
        this.owner = owner;
        this.book = book;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices match the order in which BookItemLongClickListener added options: 0 title, 1
        // author, 2 read toggle, 3 delete; any other value opens nothing.
        switch (which) {
            case 0:{
                //Edit title
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.owner.activity.mContext);

                final EditText text = new EditText(this.owner.activity.mContext);
                // The field starts out holding the current title, so the user edits it rather than
                // retyping it.
                text.append(this.book.getTitle());
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                alertDialogBuilder.setView(text);

                alertDialogBuilder.setTitle(R.string.edit_title);

                // Only a positive button is attached here; EditTitleConfirmListener skips saving
                // when the text is empty.
                alertDialogBuilder.setPositiveButton(R.string.ok, new EditTitleConfirmListener(this,text));
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

                break;
            }
            case 1: {//Edit author
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.owner.activity.mContext);

                final EditText text = new EditText(this.owner.activity.mContext);
                text.append(this.book.getAuthor());
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                alertDialogBuilder.setView(text);

                alertDialogBuilder.setTitle(R.string.edit_author);

                // The confirm listener likewise skips empty input, and the cancel button leaves
                // the author as it was.
                alertDialogBuilder.setPositiveButton(R.string.ok, new EditAuthorConfirmListener(this,text));
                alertDialogBuilder.setNegativeButton(R.string.cancel, new EditAuthorCancelListener(this));
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

                break;
            }
            case 2: {//toggle book read/unread

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.owner.activity.mContext);
                // set positive button: Yes message
                alertDialogBuilder.setPositiveButton(this.owner.activity.getResources().getString(R.string.yes), new ToggleBookReadConfirmListener(this));

                // set negative button: NO Message
                alertDialogBuilder.setNegativeButton(this.owner.activity.getResources().getString(R.string.no), new ToggleBookReadCancelListener(this));

                String title = "", message = "";
                // Uses the same fully-read test as the menu label: e.g. 300 of 300 words read asks
                // to mark unread, while 120 of 300 asks to mark read.
                // ToggleBookReadConfirmListener re-checks the counts when Yes is pressed.
                if (this.book.getSumWords() == this.book.getSumReadWords()) {
                    title = this.owner.activity.getString(R.string.mark_book_as_unread);
                    message = this.owner.activity.getString(R.string.mark_book_as_unread_confirm);
                } else {
                    title = this.owner.activity.getString(R.string.mark_book_as_read);
                    message = this.owner.activity.getString(R.string.mark_book_as_read_confirm);
                }
                alertDialogBuilder.setTitle(title).setMessage(message);
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();
                break;
            }

            case 3: {//delete_book

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.owner.activity.mContext);
                // set positive button: Yes message
                alertDialogBuilder.setPositiveButton(this.owner.activity.getResources().getString(R.string.yes), new DeleteBookConfirmListener(this));

                // set negative button: NO Message
                alertDialogBuilder.setNegativeButton(this.owner.activity.getResources().getString(R.string.no), new DeleteBookCancelListener(this));

                // The delete string takes the book title as a format argument, so the title
                // appears in the dialog heading.
                String title = this.owner.activity.getString(R.string.delete, this.book.getTitle());
                String message = this.owner.activity.getString(R.string.delete_book_confirm);

                alertDialogBuilder.setTitle(title).setMessage(message);
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

                break;
            }
        }
        // Runs after every branch, closing the menu while the follow-up dialog just shown stays
        // open.
        dialog.dismiss();
    }
}
