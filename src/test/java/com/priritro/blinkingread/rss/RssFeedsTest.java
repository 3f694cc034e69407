/*
 * Drives the RSS feed screens end to end under Robolectric, against a local HTTP server that
 * builds an RSS 2.0 document on every request. setUp starts the server on a free loopback port and
 * creates the feed list activity. Each test adds feeds through the add dialog, then polls the
 * activity's import or update flag while idling the main looper, so results posted by background
 * work get delivered. The shared items field sets how many items the next response holds, so a
 * test can change it between fetches. Helpers read the unread counter from freshly built adapter
 * rows and build a feed's item screen from the intent a tap started.
 */
package com.priritro.blinkingread.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RssFeedsTest {
	/**
	 * Created anew in setUp and stopped in tearDown; one test stops it partway so that later
	 * fetches fail.
	 */
	HttpServer server;
	String base;
	/** Number of items the feed at /feed.xml serves. */
	volatile int items = 2;
	RSSListActivity list;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The root context answers every path. The file name, minus its extension, becomes the
		// channel title and link, so "/second.xml" yields a feed named "second" that counts as
		// distinct from "/feed.xml".
		server.createContext("/", ex -> {
			try {
				// The delay gives a test time to see the loading state and the cancel dialog
				// before the import finishes.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// The handler may only throw IOException, so the interruption is rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
			String name = ex.getRequestURI().getPath().substring(1).replace(".xml", "");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Feed ")
					.append(name).append("</title><link>http://example.org/").append(name).append("</link><description>d</description><language>en</language>");
			// items is read per request, so raising it after the first import makes the next fetch
			// return more items. Each description is long enough for the reading test to stop
			// partway through.
			for (int i = 1; i <= items; i++) {
				xml.append("<item><title>Item ").append(i).append("</title><link>http://example.org/").append(name).append('/').append(i)
						.append("</link><description>Word one two three four five six seven eight nine ten of item ").append(i)
						.append(".</description><pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate></item>");
			}
			// The header carries the encoded byte length, not the character count, so the declared
			// length matches what is written.
			byte[] body = xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// base is built from the bound port, because port 0 gives a different port on each run.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// setup() takes the activity through create, start and resume, so its buttons can be
		// clicked.
		list = Robolectric.buildActivity(RSSListActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Polls the condition for at most 15 seconds and fails with "timed out" after that. Each round
	 * idles the main looper so posted callbacks run, then sleeps 20 ms so the server and worker
	 * threads can make progress.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Types a feed address in the screen's add dialog and presses Add. */
	void startAdding(String url) {
		// The Add button opens a dialog whose only view is the address field. That dialog is taken
		// as the latest dialog shown.
		list.findViewById(R.id.add_rss_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(url);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, which starts the import.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void addFeed(String url) throws InterruptedException {
		startAdding(url);
		// The flag is cleared once the import ends, whether it succeeded, failed or found a
		// duplicate; the three addFeed calls in the first test rely on this.
		waitFor(() -> !list.mIsImporting);
	}

	ListView listView(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/**
	 * Builds a new row view for the position and returns its unread counter as text, for example
	 * "2".
	 */
	String unread(int position) {
		ListView lv = listView(list);
		return ((android.widget.TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.library_row_feed_unread_items)).getText().toString();
	}

	/** Taps a feed; returns its item list screen, or null when the tap opened nothing. */
	RSSItemListActivity openFeed(int position) {
		ListView lv = listView(list);
		// The row view is passed to the click. getNextStartedActivity consumes the intent, so a
		// tap that starts nothing returns null.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Building the activity from the started intent hands it the intent's extras, such as the
		// feed to show.
		return intent == null ? null : Robolectric.buildActivity(RSSItemListActivity.class, intent).setup().get();
	}

	@Test
	public void addFeedThenDuplicateThenUnreachable() throws Exception {
		// startAdding is used here, not addFeed, so the checks below run while the 300 ms server
		// delay keeps the import going.
		startAdding(base + "/feed.xml");
		// While the import runs the loading state shows and Back asks before leaving.
		assertEquals(View.VISIBLE, list.findViewById(R.id.loading_layout).getVisibility());
		// Back during an import shows a confirmation, which the title check below proves.
		list.onBackPressed();
		AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.cancel_import_title), shadowOf(cancel).getTitle().toString());
		// The negative button dismisses the confirmation. The import goes on and the activity does
		// not finish.
		cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !list.mIsImporting);
		assertTrue(!list.isFinishing());
		assertEquals(list.getString(R.string.rss_imported_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_layout).getVisibility());
		assertEquals(1, listView(list).getAdapter().getCount());
		// The server sends two items by default, so the new feed shows "2" unread.
		assertEquals("2", unread(0));

		// Adding the same address again is reported as a duplicate.
		addFeed(base + "/feed.xml");
		assertEquals(list.getString(R.string.duplicated_import_rss), ShadowToast.getTextOfLatestToast());

		// With the server stopped, the fetch fails; the failure toast includes the address, and
		// the database still holds only the first feed.
		server.stop(0);
		addFeed(base + "/gone.xml");
		assertEquals(list.getString(R.string.rss_import_failed, base + "/gone.xml"), ShadowToast.getTextOfLatestToast());
		assertEquals(1, DbFactory.getAllFeeds().size());
	}

	@Test
	public void updateAllPicksUpNewItem() throws Exception {
		addFeed(base + "/feed.xml");
		// The menu item with id 2 starts updating every feed, as the flag check below shows. It
		// fetches again, now with three items.
		items = 3;
		shadowOf(list).clickMenuItem(2);
		// The flag is already set when the click returns, before any fetch completes.
		assertTrue(list.mIsUpdatingAll);
		waitFor(() -> !list.mIsUpdatingAll);
		assertEquals("3", unread(0));
	}

	@Test
	public void readingAnItemSavesItsProgress() throws Exception {
		addFeed(base + "/feed.xml");
		// This local variable hides the items field inside this test.
		RSSItemListActivity items = openFeed(0);
		ListView lv = listView(items);
		// A null view is enough, because the item click only uses the position.
		lv.performItemClick(null, 0, 0);
		Intent read = shadowOf(items).getNextStartedActivity();
		assertEquals("AFR_ACTION_READ_FEED_ITEM", read.getAction());
		ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
		// Advancing the looper clock by three seconds lets the reader show words for that long;
		// the stored progress is read once the reader has been torn down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		reader.pause().stop().destroy();
		// mFeedId is the feed id the item screen received.
		RssItemPojo item = DbFactory.getAllFeedItemsFromFeed(items.mFeedId).get(0);
		// Progress must be partial: some words read, but fewer than the item holds.
		assertTrue("read " + item.getNumberOfReadWords(), item.getNumberOfReadWords() > 0);
		assertTrue(item.getNumberOfReadWords() < item.getNumberOfWords());
	}

	@Test
	public void markingAnItemReadLowersTheFeedCount() throws Exception {
		addFeed(base + "/feed.xml");
		RSSItemListActivity items = openFeed(0);
		ListView lv = listView(items);
		// The long-click listener is called directly. Option 0 of its menu, then the positive
		// button of the dialog that follows, takes the item out of the list, from two rows down to
		// one.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lv.getAdapter().getCount());
		// The feed list is reloaded so the unread count reflects the change made on the item
		// screen.
		list.refreshLibrary();
		assertEquals("1", unread(0));
	}

	@Test
	public void withoutPurchaseOnlyFirstFeedAndTwoItemsOpen() throws Exception {
		// Three items make position 2 exist, so the two-item limit can be checked.
		items = 3;
		addFeed(base + "/feed.xml");
		addFeed(base + "/second.xml");
		// With no purchase flag set, tapping the second feed starts nothing.
		assertNull(openFeed(1));
		RSSItemListActivity feed = openFeed(0);
		ListView lv = listView(feed);
		// The third item (position 2) opens nothing, while position 1 starts the reader.
		lv.performItemClick(null, 2, 2);
		assertNull(shadowOf(feed).getNextStartedActivity());
		lv.performItemClick(null, 1, 1);
		assertEquals("AFR_ACTION_READ_FEED_ITEM", shadowOf(feed).getNextStartedActivity().getAction());

		// apply updates the in-memory preferences at once, so the next tap already sees the
		// purchase.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_RSS_PURCHASED", true).apply();
		assertTrue(openFeed(1) != null);
	}
}
