/*
 * Robolectric tests that drive the Pocket screen, ThirdPartyServicesListActivity, against a local
 * PocketServer that serves the files under stubs/pocket and is started before each test and
 * stopped after it. setUp points the "pocket_base_url" preference at that server and puts a new
 * DbAdapter into the shared DbFactory.db. logInAndFetch plays the whole login, from the first
 * click to three stored items with text, and three tests start from it. The other two set a token
 * or call AuthorizeListener directly. Work that background queues post to the main looper runs
 * only when a test idles that looper, which waitFor does between polls.
 */
package com.priritro.blinkingread.thirdpartyservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.stanfy.enroscar.goro.Goro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import pocket.PocketServer;

@RunWith(RobolectricTestRunner.class)
public class PocketTest {
	PocketServer pocket;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes a free port, so the address is known only once the server runs, and it is
		// read back with getBaseUrl.
		pocket = PocketServer.start(0, Paths.get("stubs/pocket"));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// apply defers the disk write but updates the in-memory preferences at once, so the
		// screens built below see this URL.
		prefs.edit().putString("pocket_base_url", pocket.getBaseUrl()).apply();
		// The Pocket columns, as MainActivity adds them at first launch.
		DbFactory.db = new DbAdapter(RuntimeEnvironment.getApplication());
		DbFactory.db.forceUpgrade(4, 4);
	}

	@After
	public void tearDown() {
		pocket.stop();
	}

	/**
	 * Polls every 20 ms and idles the main looper between checks so that posted callbacks run; it
	 * fails after 15 seconds.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Needs at least three stored items, each with non-empty text; a null list, before anything is
	 * stored, counts as not yet done.
	 */
	static boolean allHaveText() {
		ArrayList<ThirdPartyItemPojo> items = DbFactory.getAllThirdPartyListItems();
		if (items == null || items.size() < 3) return false;
		for (ThirdPartyItemPojo item : items) {
			if (DbFactory.getThirdPartyItemContent(item.mId).isEmpty()) return false;
		}
		return true;
	}

	/** Logs in as a user does: the button, the browser's authorize page, the redirect back. */
	ThirdPartyServicesListActivity logInAndFetch() throws Exception {
		ActivityController<ThirdPartyServicesListActivity> opened = Robolectric.buildActivity(ThirdPartyServicesListActivity.class).setup();
		ThirdPartyServicesListActivity first = opened.get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.empty_layout).getVisibility());
		first.findViewById(R.id.add_first_third_party).performClick();
		Intent[] browser = new Intent[1];
		// The one-element array carries the intent out of the lambda. Polling lets the browser
		// start after posted work rather than during the click itself.
		waitFor(() -> (browser[0] = shadowOf(first).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		opened.pause().stop();
		String page;
		// Fetches the authorize page from the local server in the browser's place; the page must
		// point back to the app's redirect URI.
		try (InputStream in = new URL(browser[0].getDataString()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("pocketapp32109:authorizationFinished"));

		// The return from the browser is a new list screen launched with the redirect URI as its
		// VIEW intent.
		Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("pocketapp32109:authorizationFinished"));
		ThirdPartyServicesListActivity list = Robolectric.buildActivity(ThirdPartyServicesListActivity.class, back).setup().get();
		// The list can be complete before every item's text is stored, so the wait covers both.
		waitFor(() -> list.mThirdPartyListItems != null && list.mThirdPartyListItems.size() == 3 && allHaveText());
		// The content queue's last task refreshes the list: wait for the queue to drain.
		Goro.bindWith(list).schedule("q-pocket-content", () -> null).get();
		// get() returned after the no-op task, so every earlier task on that one-thread queue has
		// ended; this idle runs the callbacks those tasks posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("reader", prefs.getString("pocket_username", ""));
		return list;
	}

	@Test
	public void logInFetchesItemsAndTheirText() throws Exception {
		ThirdPartyServicesListActivity list = logInAndFetch();
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_layout).getVisibility());
		assertEquals(3, list.mListView.getAdapter().getCount());
		ThirdPartyItemPojo first = null;
		for (ThirdPartyItemPojo item : DbFactory.getAllThirdPartyListItems()) {
			if (item.mTitle.equals("Reading one word at a time")) first = item;
		}
		String text = DbFactory.getThirdPartyItemContent(first.mId);
		assertTrue(text, text.contains("the eyes do not have to move along the line"));
		assertTrue(!text.contains("Home"));
	}

	@Test
	public void refusedTokenStoresNothing() throws Exception {
		// The server never issued this token, so each fetch made with it is refused.
		prefs.edit().putString("pocket_access_token", "not-a-token-it-gave").apply();
		ThirdPartyServicesListActivity list = Robolectric.buildActivity(ThirdPartyServicesListActivity.class).setup().get();
		// The fetch on open is refused; then a refresh shows the loading state until it is refused too.
		waitFor(() -> !ShadowLog.getLogsForTag(PocketHelper.TAG).isEmpty());
		list.findViewById(R.id.refresh_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.loading_layout).getVisibility());
		waitFor(() -> list.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout_but_connected).getVisibility());
		// There is one log line per refused fetch: the one made on open and the one made by the
		// refresh.
		assertEquals(2, ShadowLog.getLogsForTag(PocketHelper.TAG).size());
		// With nothing stored, the query gives null rather than an empty list, which allHaveText
		// also expects.
		assertNull(DbFactory.getAllThirdPartyListItems());
	}

	@Test
	public void anAuthorizeReplyWithTheTokenLastIsStored() {
		// The token pair comes last, with no '&' after it, and it must still be read whole.
		new AuthorizeListener(RuntimeEnvironment.getApplication(), prefs).onResponse("username=reader&access_token=t-1");
		assertEquals("t-1", prefs.getString("pocket_access_token", ""));
	}

	/**
	 * Reads the item back from the database on each call, so values that ReadActivity stored are
	 * seen; an item that is no longer stored fails the test.
	 */
	static ThirdPartyItemPojo item(long id) {
		for (ThirdPartyItemPojo item : DbFactory.getAllThirdPartyListItems()) {
			if (item.mId == id) return item;
		}
		throw new AssertionError("item gone");
	}

	@Test
	public void readingAnItemSavesItsProgressAndItsEndMarksItRead() throws Exception {
		ThirdPartyItemPojo item;
		ThirdPartyServicesListActivity list = logInAndFetch();
		list.mListView.performItemClick(null, 0, 0);
		Intent read = shadowOf(list).getNextStartedActivity();
		assertEquals("AFR_ACTION_READ_THIRD_PARTY_ITEM", read.getAction());
		long id = read.getLongExtra("AFR_EXTRA_THIRD_PARTY_ITEM_ID", -1);
		ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
		// Three seconds of main-looper time must take the reader part way into the item but not to
		// its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		reader.pause().stop().destroy();
		item = item(id);
		assertTrue("read " + item.mNumberOfReadWords, item.mNumberOfReadWords > 0 && item.mNumberOfReadWords < item.mNumberOfWords);

		// its paragraphs are read to the end: every word it counts is read, and it leaves the list
		assertTrue(DbFactory.getThirdPartyItemContent(id).contains("\n\n"));
		reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
		reader.get().AFR.floatingActionMenu.collapse(); // plays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		reader.pause().stop().destroy();
		item = item(id);
		assertEquals(item.mNumberOfWords, item.mNumberOfReadWords);
		list.refreshList();
		for (ThirdPartyItemPojo shown : list.mThirdPartyListItems) {
			assertTrue(shown.mId != id);
		}
	}

	@Test
	public void withoutPurchaseOnlyTheFirstTwoItemsOpen() throws Exception {
		ThirdPartyServicesListActivity list = logInAndFetch();
		list.refreshList();
		shadowOf(Looper.getMainLooper()).idle();
		// Without the purchase flag, position 2, the third item, starts no activity.
		list.mListView.performItemClick(null, 2, 2);
		assertNull(shadowOf(list).getNextStartedActivity());
		list.mListView.performItemClick(null, 1, 1);
		assertEquals("AFR_ACTION_READ_THIRD_PARTY_ITEM", shadowOf(list).getNextStartedActivity().getAction());
		prefs.edit().putBoolean("IS_THIRD_PARTY_PURCHASED", true).apply();
		// The flag is read at click time: the same list, not refreshed, now opens the third item.
		list.mListView.performItemClick(null, 2, 2);
		assertEquals("AFR_ACTION_READ_THIRD_PARTY_ITEM", shadowOf(list).getNextStartedActivity().getAction());
	}
}
