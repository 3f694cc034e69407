/*
 * Snackbar action that starts reading at the global word index captured when the word was tapped,
 * through the owning fragment's startReadActivity.
 */
package com.priritro.blinkingread.pagination;

import android.view.View;

class SnackbarActionListener implements View.OnClickListener {
    final WordSpan wordSpan;

    final int index;


    SnackbarActionListener(WordSpan wordSpan, int index) {
        this.wordSpan = wordSpan;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        wordSpan.fragment.startReadActivity(index);
    }
}
