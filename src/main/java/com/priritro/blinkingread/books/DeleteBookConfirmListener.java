/*
 * Yes button of the delete-book confirmation: it removes the book from the adapter and asks the
 * activity to remove it, then fades out the pressed row and finishes in finishDelete once the fade
 * ends.
 */
package com.priritro.blinkingread.books;

import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewPropertyAnimator;

class DeleteBookConfirmListener implements DialogInterface.OnClickListener {

    final BookMenuClickListener parent;

    DeleteBookConfirmListener(BookMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        this.parent.owner.activity.adapter.remove(this.parent.book);
        this.parent.owner.activity.adapter.notifyDataSetChanged();

        this.parent.owner.activity.removeBook(parent.book);

        ViewPropertyAnimator vpa = this.parent.view.animate();

        // fade the row out, then refresh once the animation ends
        vpa.setDuration(600).alpha(0);
        // withEndAction exists only from Jelly Bean on, so older devices use an Animator listener;
        // both routes end in finishDelete.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            vpa.setListener(new DeleteBookAnimatorListener(this,dialog));
        } else {
            vpa.withEndAction(new DeleteBookEndRunnable(this, dialog));
        }


    }

    /**
     * Refreshes the library, restores full opacity on the faded row view, which the list may reuse
     * for another book, and closes the confirmation dialog.
     */
    final void finishDelete(DialogInterface dialog) {
        this.parent.owner.activity.refreshLibrary();
        this.parent.view.setAlpha(1);
        dialog.cancel();
    }
}
