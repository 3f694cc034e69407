/*
 * End action for the book-row fade-out on Jelly Bean and later; it calls finishDelete with the
 * dialog captured when Yes was pressed.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;

class DeleteBookEndRunnable implements Runnable {
    final DeleteBookConfirmListener owner;
    final DialogInterface dialog;

    DeleteBookEndRunnable(DeleteBookConfirmListener owner, DialogInterface dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        owner.finishDelete(dialog);

    }
}
