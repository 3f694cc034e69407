/*
 * Animator callback used below Jelly Bean for the book-row fade-out; when the animation ends it
 * calls DeleteBookConfirmListener.finishDelete with the saved dialog.
 */
package com.priritro.blinkingread.books;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

class DeleteBookAnimatorListener extends AnimatorListenerAdapter   {
    final DeleteBookConfirmListener owner;
    final DialogInterface dialog;

    DeleteBookAnimatorListener(DeleteBookConfirmListener owner,DialogInterface dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.finishDelete(dialog);
    }
}
