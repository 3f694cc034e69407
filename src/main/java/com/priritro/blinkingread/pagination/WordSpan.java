/*
 * Click handler for one word on a page. A first tap shows a snackbar whose action resumes reading
 * near that word. A second tap on the same word resumes straight away through
 * PageFragment.startReadActivity. The word array is the page's own split, and startIndex turns a
 * position on the page into a global word index.
 */
package com.priritro.blinkingread.pagination;

import android.view.View;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.google.android.material.snackbar.Snackbar;

class WordSpan extends PageFragment.NoUnderlineSpan {
    final PageFragment fragment;

    final String[] words;
    final int wordIndex;
    final int startIndex;
    final TextView view;


    WordSpan(PageFragment fragment, String[] words, int wordIndex, int startIndex, TextView view) {
        // Qualified super call needed because NoUnderlineSpan is an inner class of PageFragment.
        fragment.super();
        this.fragment = fragment;
        this.words = words;
        this.wordIndex = wordIndex;
        this.startIndex = startIndex;
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        String word;
        try {
            word = words[wordIndex].toUpperCase();
        } catch (ArrayIndexOutOfBoundsException e) {
            // A fallback label for the snackbar; an empty word array yields an empty label.
            word = words.length > 0 ? words[words.length - 1] : "";
        }
        // Continue reading two words before the tapped one
        int newIndex = wordIndex - 2 < 0 ? 0 : wordIndex - 2;
        // On a page starting at word 40, tapping word 5 gives 3 + 40 = 43. Tapping word 1 clamps
        // to 0 and gives 40.
        newIndex += startIndex;
        // A second tap on the same word starts reading from it
        if (fragment.lastSelectedWordIndex == newIndex) {
            fragment.startReadActivity(newIndex);
        }
        // Stored after the check, so only a tap matching the previous one's target counts as a
        // repeat.
        fragment.lastSelectedWordIndex = newIndex;
        Snackbar.make(view, fragment.getResources().getString(R.string.continue_from_word), Snackbar.LENGTH_LONG)
                .setAction(word, new SnackbarActionListener(this, newIndex))
                .show();
    }
}
