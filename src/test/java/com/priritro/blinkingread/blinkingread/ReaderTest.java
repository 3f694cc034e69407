/*
 * Drives ReadActivity, the word-by-word reader, under Robolectric with a real DbAdapter and the
 * default shared preferences as its inputs. Reading starts when the floating menu collapses and
 * advances as the main looper idles through fake time. The tests then check saved progress,
 * read-word totals, speed limits, theme settings and the pause after each kind of dash. Two tests
 * serve or refuse a shared URL on loopback and poll until the reader stops waiting for the page;
 * the last calls the HTML extractor directly.
 */
package com.priritro.blinkingread.blinkingread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.services.NotificationService;
import com.priritro.blinkingread.tasks.FetchURLContentAsyncTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test binds a new DbAdapter to its own Application, so the DbFactory calls below
        // read and write that test's database.
        app = RuntimeEnvironment.getApplication();
        DbFactory.db = new DbAdapter(app);
    }

    private void setPrefs(boolean premium, String wpm) {
        // commit() writes at once, so an activity built right after sees the values; the speed is
        // stored as a string.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_premium_user", premium).putString("settings_wpm_value", wpm).commit();
    }

    /**
     * The custom action with a TEXT extra makes the reader read the given text directly.
     */
    private ReadActivity openOn(String text) {
        return Robolectric.buildActivity(ReadActivity.class,
                new Intent(app, ReadActivity.class).setAction("COM.PRIRITRO.BLINKING").putExtra("TEXT", text)).setup().get();
    }

    /** Collapsing the floating menu starts reading; the looper then runs the ticker. */
    private void readToTheEnd(ReadActivity activity) {
        activity.AFR.floatingActionMenu.collapse();
        // Thirty seconds of fake time is far more than these short texts need: at 600 wpm each
        // word takes 60000/600 = 100 ms, so four words take under half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void readsAFeedItemToTheEndAndSavesItsProgress() {
        setPrefs(false, "250");
        long feedId = DbFactory.insertNewFeed("Feed", "http://127.0.0.1/", "d", "en", "http://127.0.0.1/rss");
        DbFactory.insertNewFeedItem(feedId, "Item", "one two three four five", "", "http://127.0.0.1/1", "");
        RssItemPojo item = DbFactory.getAllFeedItemsFromFeed(feedId).get(0);

        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                AFRFlowHelper.callToAFRFlowForRSS(item, 0, app)).setup();
        ReadActivity activity = controller.get();
        // Together the two views show "on", the start of the first word "one"; the same check
        // after resuming gives "fo" for "four".
        assertEquals("on", activity.AFR.textViewI.getText().toString() + activity.AFR.textView.getText());
        // At 250 wpm the delay is 60000/250 = 240 ms per word.
        assertEquals(240, activity.AFR.delay);
        // a part, then paused with the menu
        activity.AFR.floatingActionMenu.collapse();
        // Only 300 ms pass at 240 ms a word, yet the saved count is 3, so the count is what the
        // reader records on pause and stop, not elapsed time divided by the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.AFR.floatingActionMenu.expand();
        controller.pause().stop();
        int partial = DbFactory.getAllFeedItemsFromFeed(feedId).get(0).getNumberOfReadWords();
        assertEquals(3, partial);

        // Passing the saved count back through AFRFlowHelper resumes at the fourth word, which the
        // "fo" check confirms.
        controller = Robolectric.buildActivity(ReadActivity.class,
                AFRFlowHelper.callToAFRFlowForRSS(item, partial, app)).setup();
        activity = controller.get();
        assertEquals("fo", activity.AFR.textViewI.getText().toString() + activity.AFR.textView.getText());
        readToTheEnd(activity);
        // Reaching the last word finishes the activity. The stop that follows stores all 5 words
        // on the item, and the read_words preference shows 5.
        assertTrue(activity.isFinishing());
        controller.pause().stop();

        RssItemPojo saved = DbFactory.getAllFeedItemsFromFeed(feedId).get(0);
        assertEquals(5, saved.getNumberOfReadWords());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("read_words", 0));
        // Finishing the text also starts NotificationService, which the shadow application
        // records.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void readsTheClipboardIntoTheReadingListAndSavesTheResumePoint() {
        setPrefs(true, "600");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "alpha bravo charlie delta"));

        // The clipboard action takes the text from the primary clip, not from an extra. Stopping
        // the reader stores that text as a new reading-list item.
        Intent intent = new Intent(app, ReadActivity.class).setAction("COM.PRIRITRO.BLINKINGREAD.CLIPBOARD");
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        readToTheEnd(controller.get());
        controller.pause().stop();

        ArrayList<ReadingListItemPojo> items = DbFactory.getAllReadingListItems();
        assertEquals(1, items.size());
        assertEquals("alpha bravo charlie delta", DbFactory.getReadingListItemContent(items.get(0).mId));
        assertEquals(4, items.get(0).mNumberOfReadWords);
        // The resume point's last-read index matches the item's 4 read words, the length of the
        // four-word text.
        assertNotNull(DbFactory.getResumeLastRead());
        assertEquals(4, DbFactory.getResumeLastRead().getLastReadWordIndex());
    }

    @Test
    public void speedStaysWithinTheFreeLimits() {
        setPrefs(false, "300");
        ReadActivity activity = openOn("a b");
        // One press takes 300 wpm to 350, the free ceiling, with a delay of 60000/350 = 171 ms. A
        // second press leaves both unchanged.
        activity.AFR.moreSpeedButton.performClick();
        assertEquals(350, activity.AFR.preferences.getWpm());
        assertEquals(60000 / 350, activity.AFR.delay);
        activity.AFR.moreSpeedButton.performClick();
        assertEquals(350, activity.AFR.preferences.getWpm());
        // The capped speed is written back to the same string preference.
        assertEquals("350", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_wpm_value", ""));
        // One press moved 50 wpm, so two presses take 350 to 250; the third shows that 250 is the
        // free floor.
        activity.AFR.lessSpeedButton.performClick();
        activity.AFR.lessSpeedButton.performClick();
        activity.AFR.lessSpeedButton.performClick();
        assertEquals(250, activity.AFR.preferences.getWpm());
    }

    @Test
    public void speedStaysWithinThePremiumLimits() {
        setPrefs(true, "1000");
        ReadActivity activity = openOn("a b");
        // 1000 is the premium ceiling, so a press up is ignored. A press down must land strictly
        // between 350 and 1000, above the free ceiling.
        activity.AFR.moreSpeedButton.performClick();
        assertEquals(1000, activity.AFR.preferences.getWpm());
        activity.AFR.lessSpeedButton.performClick();
        assertTrue(activity.AFR.preferences.getWpm() < 1000 && activity.AFR.preferences.getWpm() > 350);
    }

    /** The shared link's page is fetched on a thread of its own; its answer reaches the reader. */
    private static void waitForThePage(ReadActivity activity) throws InterruptedException {
        // This checks up to 100 times, 50 ms apart. Each idle runs what the fetch thread posted to
        // the main looper, until waitingForUrl turns false or about five seconds pass.
        for (int i = 0; i < 100 && activity.AFR.waitingForUrl; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSharedUrlIsFetchedFromTheServerAndRead() throws Exception {
        setPrefs(false, "250");
        // Port 0 lets the system choose a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a", exchange -> {
            // The page mixes a title, a script and a nav block with two paragraphs. Only "First
            // words and the last", five words, should be read, which the pageCount check of 5
            // confirms.
            byte[] body = ("<html><head><title>The title</title><script>var x;</script></head><body>"
                    + "<nav>Menu</nav><p>First words</p><p>and the last</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // Sending the exact body length as the content length lets the client read to the end
            // without chunked transfer.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a";
            // A plain-text ACTION_SEND with the URL as its text is how a share from another app
            // arrives.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
            ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
            waitForThePage(activity);
            assertEquals("The title", activity.mSourceTitle);
            assertEquals(url, activity.mSourceURL);
            assertEquals(5, activity.AFR.pageCount);
            // "Fi" is the start of "First", so the nav's "Menu" and the title were not read as
            // words.
            assertEquals("Fi", activity.AFR.textViewI.getText().toString() + activity.AFR.textView.getText());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSharedUrlThatCannotBeFetchedIsReported() throws Exception {
        setPrefs(false, "250");
        int port;
        // Binding port 0 on loopback asks the system for a free port number.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort(); // nothing listens there once it is closed
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1:" + port + "/a");
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        waitForThePage(activity);
        // More fake time runs work the failure posted, even with a delay, before the toast and
        // views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.error_page_not_loaded), ShadowToast.getTextOfLatestToast());
        // the loading dots are gone
        assertEquals("", activity.AFR.textViewI.getText().toString() + activity.AFR.textView.getText() + activity.AFR.textViewD.getText());
        // The menu stays expanded, so reading has not started after the failure.
        assertTrue(activity.AFR.floatingActionMenu.isExpanded());
    }

    @Test
    public void theAppearanceSettingsReachANewReader() {
        setPrefs(true, "250");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The reader reads each of these values when it is created, so commit() must finish before
        // openOn builds it. With premium they appear as the night-sky background, white words, a
        // #424242 top bar, a monospace font and a hidden progress bar.
        prefs.edit().putString("settings_theme_value", "2").putString("selected_background", "2")
                .putInt("selected_font", 1).putBoolean("settings_progressbar2", false).commit();
        ReadActivity reader = openOn("one two");
        assertEquals(R.drawable.reader_background_night_sky, shadowOf(reader.AFR.rootLayout.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, reader.AFR.textViewD.getCurrentTextColor()); // the Dark theme's words
        assertEquals(Color.parseColor("#424242"), ((ColorDrawable) reader.AFR.topColor.getBackground()).getColor());
        assertEquals(Typeface.MONOSPACE, reader.AFR.textView.getTypeface());
        assertTrue(reader.AFR.floatingActionMenu.isExpanded());
        assertEquals(View.INVISIBLE, reader.AFR.progressBar.getVisibility());

        // a font file at Large
        prefs.edit().putBoolean("enable_homeless_fonts", true).putString("homeless_fonts_list", "serif_italic.ttf")
                .putString("selected_font_size", "2").commit();
        reader = openOn("one two");
        // Size "2" gives 30 sp, converted to pixels with scaledDensity; the 0.5 px tolerance
        // covers rounding.
        assertEquals(30 * app.getResources().getDisplayMetrics().scaledDensity, reader.AFR.textView.getTextSize(), 0.5);
        // The font file from the list replaces the default typeface.
        assertNotEquals(Typeface.DEFAULT, reader.AFR.textView.getTypeface());

        // without premium: the light theme, no background
        setPrefs(false, "250");
        reader = openOn("one two");
        // Without premium the stored theme and background are ignored and the light defaults come
        // back.
        assertEquals(Color.WHITE, ((ColorDrawable) reader.AFR.rootLayout.getBackground()).getColor());
        assertEquals(Color.BLACK, reader.AFR.textViewD.getCurrentTextColor());
    }

    @Test
    public void eachDashPausesOnlyWhenItsOwnSettingIsOn() {
        setPrefs(true, "250");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_stops_on_en_dashes", true).commit();
        ReadActivity reader = openOn("well-known 1990\u20132000 yes\u2014no");
        long delay = reader.AFR.delay;
        assertEquals(delay, reader.AFR.pages.get(0).endDelay);
        assertEquals(2 * delay, reader.AFR.pages.get(1).endDelay);
        assertEquals(delay, reader.AFR.pages.get(2).endDelay);
    }

    @Test
    public void extractionLeavesOutScriptsAndNavigation() {
        // extractTitleAndText is static and needs no activity. The &amp; entity must be decoded in
        // the title, and the inline b tag must be flattened into plain text.
        String[] result = FetchURLContentAsyncTask.extractTitleAndText(
                "<title>T &amp; U</title><nav>Home</nav><div>Text <b>here</b></div><script>x()</script>");
        assertEquals("T & U", result[0]);
        assertEquals("Text here", result[1]);
    }
}
