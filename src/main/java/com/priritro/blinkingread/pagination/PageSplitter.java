package com.priritro.blinkingread.pagination;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text so that it fits onto pages. The implementation is pretty naive.
 * <p>
 * To use, create a new {@link PageSplitter} instance and pass the appropriate
 * constructor parameters that tell the splitter things like page width/height
 * and line spacing.
 * </p>
 * <p>
 * Then, call {@link #append(String, TextPaint, boolean)}. Pass TRUE for
 * newPage in order to begin the rendering on a new page. Otherwise, pass
 * false and the text will be rendered starting on the current line.
 * </p>
 * <p>
 * Call {@link #getPages()} to obtain the result.
 * </p>
 */
public class PageSplitter {

    private final int pageHeight;

    private final float lineSpacingMultiplier;

    private final int lineSpacingExtra;

    private final int pageWidth;

    /**
     * Completed pages only. The page and line in progress are kept apart and joined in getPages.
     */
    private final List<CharSequence> pages = new ArrayList<CharSequence>();

    /**
     * Sum of line heights already on currentPage. A page closes when adding the current line would
     * pass pageHeight.
     */
    private int pageContentHeight;

    private int currentLineWidth;

    private int currentLineHeight;

    private int textLineHeight;

    private SpannableStringBuilder currentLine = new SpannableStringBuilder();

    private SpannableStringBuilder currentPage = new SpannableStringBuilder();

    /**
     * Make a new splitter.
     *
     * @param width               the width of the page, in pixels
     * @param height              the height of the page, in pixels
     * @param lineSpacingMultiplier the multiplier to apply to the line spacing (like in
     *                              setLineSpacing in {@link android.widget.TextView}).
     * @param lineSpacingExtra    the extra spacing to add, in pixels
     */
    public PageSplitter(int width, int height, float lineSpacingMultiplier, int lineSpacingExtra) {
        this.pageWidth = width;
        this.pageHeight = height;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        this.lineSpacingExtra = lineSpacingExtra;
    }

    /**
     * Moves the current line into the page and starts an empty line of the given height. Callers
     * run checkForPageEnd first so the line lands on the right page.
     */
    private void appendLineToPage(int nextLineHeight) {
        currentPage.append(currentLine);
        pageContentHeight += currentLineHeight;
        currentLine = new SpannableStringBuilder();
        currentLineHeight = nextLineHeight;
        currentLineWidth = 0;
    }

    private void appendNewLine() {
        currentLine.append("\n");
        checkForPageEnd();
        appendLineToPage(textLineHeight);
    }

    private void appendText(String line, TextPaint tPaint) {
        // Limit -1 keeps trailing empty strings, so "a b " gives "a ", "b " and "", keeping the
        // final space.
        String[] words = line.split(" ", -1);
        int i;

        for (i = 0; i < words.length - 1; i++) {
            appendWord(words[i] + " ", tPaint);
        }

        appendWord(words[i], tPaint);
    }

    private void appendTextToLine(String currentPrefix, TextPaint tPaint, int measuredTextWidth) {
        currentLineHeight = Math.max(currentLineHeight, textLineHeight);
        currentLine.append(renderToSpannable(currentPrefix, tPaint));
        currentLineWidth += measuredTextWidth;
    }

    private void appendWord(String currentPrefix, TextPaint tPaint) {
        // Check if we can add more text on the same line
        int measuredTextWidth = (int) Math.ceil(tPaint.measureText(currentPrefix));

        // A word ending exactly at the page width still wraps. A word wider than the page gets its
        // own line and overflows it.
        if (currentLineWidth + measuredTextWidth >= pageWidth) {
            checkForPageEnd();
            appendLineToPage(textLineHeight);
        }

        appendTextToLine(currentPrefix, tPaint, measuredTextWidth);
    }

    private void checkForPageEnd() {
        if (pageContentHeight + currentLineHeight > pageHeight) {
            createNewPage();
        }
    }

    private void createNewPage() {
        pages.add(currentPage);
        currentPage = new SpannableStringBuilder();
        pageContentHeight = 0;
    }

    private SpannableString renderToSpannable(String text, TextPaint tPaint) {
        SpannableString string = new SpannableString(text);

        if (tPaint.isFakeBoldText()) {
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), 0);
        }

        return string;
    }

    public void append(String text, TextPaint tPaint, boolean newPage) {
        if (newPage) {
            createNewPage();
        }

        // Rounded up, so a 20.3 px font spacing at multiplier 1.0 and extra 0 becomes 21.
        textLineHeight = (int) Math.ceil(tPaint.getFontMetrics(null) * lineSpacingMultiplier
                                         + lineSpacingExtra);
        // -1 keeps empty lines, so "a\n\nb" yields three lines and two line breaks.
        String[] lines = text.split("\n", -1);

        // Render each line of the text in turn
        int i;

        for (i = 0; i < lines.length - 1; i++) {
            appendText(lines[i], tPaint);
            appendNewLine();
        }

        appendText(lines[i], tPaint);
    }

    /**
     * Works on copies, so append can still be called afterwards. If the pending line would
     * overflow, it goes on an extra page.
     */
    public List<CharSequence> getPages() {
        List<CharSequence> list = new ArrayList<CharSequence>(pages);
        SpannableStringBuilder sb = new SpannableStringBuilder(currentPage);

        if (pageContentHeight + currentLineHeight > pageHeight) {
            list.add(sb);
            sb = new SpannableStringBuilder();
        }

        sb.append(currentLine);
        list.add(sb);

        return list;
    }
}
