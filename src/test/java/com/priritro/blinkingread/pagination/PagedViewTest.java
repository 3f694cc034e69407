/*
 * Robolectric tests of moving from the reader to the paged view and back. ReadActivity is started
 * on a short text and moved to a word, its pagination button starts AFRPaginationActivity, and the
 * intent the paged view sends back is used to build a new ReadActivity, whose shown word the test
 * checks. Native graphics mode is on so that the pages are laid out with real text measurement.
 */
package com.priritro.blinkingread.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagedViewTest {

    private static String shownWord(ReadActivity reader) {
        // The current word is split across three text views; joined, they give the whole word.
        return reader.AFR.textViewI.getText().toString() + reader.AFR.textView.getText() + reader.AFR.textViewD.getText();
    }

    @Test
    public void thePagedViewOpensAtTheCurrentWordAndATappedWordResumesTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        // DbFactory gets an open adapter before the reader is built.
        DbFactory.db = new DbAdapter(app);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, new Intent(app, ReadActivity.class)
                .setAction("COM.PRIRITRO.BLINKING")
                .putExtra("TEXT", "alpha bravo charlie delta echo foxtrot golf hotel")).setup().get();
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP, so these two events make one press and
        // release on the forward button.
        reader.findViewById(R.id.button_forward).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        reader.findViewById(R.id.button_forward).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 0, 0, 0));
        reader.AFR.seek(false);
        // After the forward tap and seek(false), the third word is shown.
        assertEquals("charlie", shownWord(reader));

        reader.AFR.paginationButton.performClick();
        // Opening the paged view finishes the reader, so the reader is resumed only through the
        // intent that comes back.
        assertTrue(reader.isFinishing());
        Intent toPages = shadowOf(app).getNextStartedActivity();
        assertEquals(AFRPaginationActivity.class.getName(), toPages.getComponent().getClassName());

        AFRPaginationActivity pages = Robolectric.buildActivity(AFRPaginationActivity.class, toPages).setup().visible().get();
        // Lets posted work on the main looper run, so the first page exists and has its text.
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = (TextView) pages.pagesView.getChildAt(0);
        Spanned text = (Spanned) page.getText();
        // The first bold span on the page marks the word that was current in the reader.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("charlie", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString().trim());

        ClickableSpan foxtrot = null;
        // Each word carries its own ClickableSpan; the one that covers exactly "foxtrot" is kept.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if ("foxtrot".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                foxtrot = span;
            }
        }
        foxtrot.onClick(page);
        // The word is tapped twice before the return intent is read.
        foxtrot.onClick(page);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("RESPONSE_PAGINATION_ACTION", back.getAction());

        // Two words before the tapped one
        ReadActivity resumed = Robolectric.buildActivity(ReadActivity.class, back).setup().get();
        // foxtrot has index 5, and two words earlier is index 3, delta.
        assertEquals("delta", shownWord(resumed));
    }

    @Test
    public void backFromThePagedViewResumesAtTheSameWord() {
        Application app = RuntimeEnvironment.getApplication();
        DbFactory.db = new DbAdapter(app);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, new Intent(app, ReadActivity.class)
                .setAction("COM.PRIRITRO.BLINKING").putExtra("TEXT", "one two three")).setup().get();
        // From "one two three" this lands on "two", and the paged view's back press must keep that
        // word.
        reader.AFR.seek(false);
        reader.AFR.paginationButton.performClick();
        AFRPaginationActivity pages = Robolectric.buildActivity(AFRPaginationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Back sends its own return intent, which is used to rebuild the reader.
        pages.onBackPressed();
        ReadActivity resumed = Robolectric.buildActivity(ReadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("two", shownWord(resumed));
    }
}
