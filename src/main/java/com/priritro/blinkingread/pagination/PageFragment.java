/*
 * Shows one page of text in which every space-separated word is a clickable span. It also shows an
 * action-bar counter such as "3/10". TextPagerAdapter supplies the page text, zero-based page
 * number, the global index of the page's first word, and the page total through arguments.
 * WordSpan taps call back into startReadActivity, which hands the chosen global word index to
 * ReadActivity and closes the pagination screen. The first-time flag in BlinkingReadApplication
 * controls a one-off hint snackbar.
 */
package com.priritro.blinkingread.pagination;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Wrapper class to display one page of text. Used by {@link TextPagerAdapter}.
 */
public class PageFragment extends Fragment {
    private static final String PAGE_NUMBER = "PAGE_NUMBER";
    private static final String PAGE_START_WORD_INDEX = "PAGE_START_WORD_INDEX";
    private static final String NUMBER_OF_PAGES = "NUMBER_OF_PAGES";
    private static final String PAGE_TEXT = "PAGE_TEXT";
    /**
     * Global index from the previous tap; -1 means no tap yet. WordSpan compares against it to
     * detect a repeated tap.
     */
    int lastSelectedWordIndex = -1;
    private String TAG = PageFragment.class.getName();

    /**
     * Values go in the arguments bundle so they survive fragment recreation. startWordIndex is
     * the global index of the page's first word, and maxPages is the total shown in the counter.
     */
    public static Fragment newInstance(CharSequence text, int pageNumber, int startWordIndex, int maxPages) {
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putCharSequence(PAGE_TEXT, text);
        args.putInt(PAGE_NUMBER, pageNumber);
        args.putInt(PAGE_START_WORD_INDEX, startWordIndex);
        args.putInt(NUMBER_OF_PAGES, maxPages);
        fragment.setArguments(args);
        return fragment;
    }

    private void setMenuTextViewProperties(TextView tv) {
        tv.setTextColor(Color.BLACK);
        tv.setPadding(5, 0, 15, 0);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextSize(14f);
    }

    /**
     * Shared exit path for both a repeated tap and the snackbar action.
     */
    final void startReadActivity(int newWordIndex) {
        //set first time for interface
        BlinkingReadApplication.setPaginationFirstTime(true);

        Intent intent = new Intent(getActivity(), ReadActivity.class);
        intent.setAction("RESPONSE_PAGINATION_ACTION");
        intent.putExtra("PAGINATION_SELECTED_WORD_INDEX_EXTRA", newWordIndex);
        startActivity(intent);
        // Finishing the host stops the pagination screen from staying on the back stack under
        // ReadActivity.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        TextView tv = new TextView(getActivity());
        // A placeholder only; onPrepareOptionsMenu clears the menu and replaces it with the real
        // counter.
        tv.setText("*/*");
        setMenuTextViewProperties(tv);
// Para versiones mas antiguas que la version 3.0
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            menu.add(0, 0, 0, "Pages").setActionView(tv);

        } else {
            menu.add(0, 0, 0, "Pages").setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CharSequence text = getArguments().getCharSequence(PAGE_TEXT);
        int pageNumber = getArguments().getInt(PAGE_NUMBER);
        final int startWordIndex = getArguments().getInt(PAGE_START_WORD_INDEX);
        TextView tv = (TextView) inflater.inflate(R.layout.page, container,
                false);
        // The size is in pixels from the same dimension PaginationLayoutListener measures with, so
        // the text wraps as the splitter predicted.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
        SpannableString pageText = new SpannableString(text);
        // Render the word spans
        String[] secuenciaPalabras = pageText.toString().split(" ");
        int wordLength = 0;
        int numPalabras = secuenciaPalabras.length;
        for (int wordIndex = 0; wordIndex < numPalabras; wordIndex++) {
            // Each span covers one word and skips the following space. For "ab cd", the spans
            // cover 0 to 2 and 3 to 5, because wordLength grows by the word length plus one.
            pageText.setSpan(new WordSpan(this, secuenciaPalabras, wordIndex, startWordIndex, tv), wordLength, wordLength + secuenciaPalabras[wordIndex].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordLength += secuenciaPalabras[wordIndex].length() + 1;

        }
        tv.setText(pageText);
        // Without a link movement method, ClickableSpan taps would not reach WordSpan.onClick.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return tv;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The stored page number is zero-based, so page 0 of 5 shows "1/5".
        int currentPageNumber = getArguments().getInt(PAGE_NUMBER) + 1;
        int numberOfPages = getArguments().getInt(NUMBER_OF_PAGES);
        TextView tv = new TextView(getActivity());
        tv.setText(currentPageNumber + "/" + numberOfPages);
        setMenuTextViewProperties(tv);
        // Clearing prevents a second "Pages" item from piling up beside the placeholder.
        menu.clear();
// Para versiones anteriores a la 3.0
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            menu.add(0, 0, 0, "Pages").setActionView(tv);

        } else {
            menu.add(0, 0, 0, "Pages").setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //show snackbar if is first time
        if (BlinkingReadApplication.isPaginationFirstTime()) {
            Snackbar.make(view, getResources().getString(R.string.tap_a_word_to_navigate), Snackbar.LENGTH_LONG).show();
            BlinkingReadApplication.setPaginationFirstTime(false);
        }
        // Forces onPrepareOptionsMenu to run, so the counter reflects this page's arguments.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Clickable span drawn as plain black text without an underline; its empty onClick is
     * overridden by WordSpan.
     */
    class NoUnderlineSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
