package com.priritro.blinkingread.pagination;

import android.os.Build;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

import com.priritro.afr.afrcore.app.AFRApplication;
import com.priritro.afr.afrcore.utils.TextBuilder;
import com.priritro.blinkingread.blinkingread.R;

class PaginationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AFRPaginationActivity activity;


    PaginationLayoutListener(AFRPaginationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Runs after layout, so the pager's width and height are real. Pages use these pixel sizes
        // with no extra line spacing.
        PageSplitter splitter = new PageSplitter(
                activity.pagesView.getWidth(),
                activity.pagesView.getHeight(), 1.0f, 0);
        TextPaint tPaint = new TextPaint();
        tPaint.setTextSize(activity.getResources().getDimension(R.dimen.text_size));
        // trim: buildText puts a space before every page, so the word indices match the page indices.
        String words = TextBuilder.buildText(AFRApplication.getWords()).trim();
        String[] secuenciaPalabras = words.split(" ");
        StringBuilder beforeText = new StringBuilder();
        StringBuilder afterText = new StringBuilder();
        // Rendering of sequence before the word that is going to be selected
        for (int i = 0; i < activity.mCurrentWordIndex; i++) {
            beforeText.append(secuenciaPalabras[i]);
            beforeText.append(" ");
        }
        // Rendering of sequence after the word that is to be selected
        for (int i = activity.mCurrentWordIndex + 1; i < secuenciaPalabras.length; i++) {
            afterText.append(secuenciaPalabras[i]);
            afterText.append(" ");
        }

        // Construction of text equal to input string into reader
        splitter.append(beforeText.toString(), tPaint, false);
        tPaint.setFakeBoldText(true);

        boolean appendNewPage = splitter.getPages().size() > 1;

        // ** Append the word that is going to be selected (bold), on a new page if the
        // preceding text already spans more than one page
        splitter.append(secuenciaPalabras[activity.mCurrentWordIndex] + " ", tPaint, appendNewPage);
        tPaint.setFakeBoldText(false);
        splitter.append(afterText.toString(), tPaint, false);
        // ** Rendering of page where selected word is located. Filling array with the real index of
        // words for each new page.
        int numberOfPages = splitter.getPages().size();
        int[] startingWordIndexPerPage = new int[numberOfPages];
        int i = 0;
        int pageStartWordIndex = 0;
        int selectedPage = 0;
        for (CharSequence page : splitter.getPages()) {
            // Uses the same single-space split as PageFragment, so start indices match its span
            // indices. Pages of 10 and 8 words give starts {0, 10}.
            int wordsInPage = page.toString().split(" ").length;
            startingWordIndexPerPage[i] = pageStartWordIndex;
            //update wordIndexPage
            pageStartWordIndex += wordsInPage;
            // Leaves selectedPage at the last page whose first word index is at most
            // mCurrentWordIndex.
            if (activity.mCurrentWordIndex >= startingWordIndexPerPage[i] && startingWordIndexPerPage[i] < (pageStartWordIndex + wordsInPage)) {
                selectedPage = i;
            }
            i++;
        }
        activity.mSeekbar.setMax(splitter.getPages().size() - 1);
        activity.pagesView.setAdapter(new TextPagerAdapter(
                activity.getSupportFragmentManager(), splitter.getPages(), startingWordIndexPerPage));
        // Removed after the first run so later layouts do not rebuild the adapter. Below Jelly
        // Bean only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            activity.pagesView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        else
            activity.pagesView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        // Set after the adapter exists, because the seek bar listener moves the pager to this
        // page.
        activity.mSeekbar.setProgress(selectedPage);
    }
}
