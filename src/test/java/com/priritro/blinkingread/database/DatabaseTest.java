/*
 * Tests of DbFactory's static database helpers, each run against a DbAdapter that setUp places in
 * the shared DbFactory.db field and tearDown closes and clears. The tests cover feeds and feed
 * items, reading-list items and third-party items, including duplicate handling, word counts, read
 * progress and the null that list getters return when there are no rows. Two tests work on the
 * afr.db file directly: one rewinds its schema version to 1 to force an upgrade, and one plants
 * old BOOK, CHAPTER and THIRD_PARTY_ITEM rows so that MainActivity's first launch moves them into
 * Realm.
 */
package com.priritro.blinkingread.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.MainActivity;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojoRealm;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.pojo.RssFeedPojo;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every DbFactory call goes through this static field, so it has to be set before any
        // helper runs.
        DbFactory.db = new DbAdapter(app);
    }

    @After
    public void tearDown() {
        // The adapter is closed and the field is cleared so that no later test picks up a closed
        // adapter.
        DbFactory.db.close();
        DbFactory.db = null;
    }

    /**
     * Fails unless exactly one feed exists, and returns that feed.
     */
    private RssFeedPojo onlyFeed() {
        ArrayList<RssFeedPojo> feeds = DbFactory.getAllFeeds();
        assertEquals(1, feeds.size());
        return feeds.get(0);
    }

    @Test
    public void feedItemsAreAddedListedMarkedAndDeleted() {
        long feedId = DbFactory.insertNewFeed("Feed", "http://example.org", "d", "en", "example.org/feed.xml");
        // The content is HTML. It is later counted as 3 words and read back as plain text, so the
        // tags are stripped.
        assertTrue(DbFactory.insertNewFeedItem(feedId, "One", "", "<p>one two three</p>", "http://example.org/1", "Mon, 01 Jan 2024 10:00:00 +0000") > 0);
        // This item has no content, only the two-word description.
        assertTrue(DbFactory.insertNewFeedItem(feedId, "Two", "four five", null, "http://example.org/2", null) > 0);
        // the same link again is skipped
        assertEquals(-2, DbFactory.insertNewFeedItem(feedId, "Two", "four five", null, "http://example.org/2", null));

        RssFeedPojo feed = onlyFeed();
        assertEquals("http://example.org/feed.xml", feed.getFeedUrl());
        // The duplicate was skipped, so the feed counts two items.
        assertEquals(2, feed.getFeedItems());
        assertEquals(0, feed.getReadFeedItems());

        ArrayList<RssItemPojo> items = DbFactory.getAllFeedItemsFromFeed(feedId);
        assertEquals(2, items.size());
        // The list order is not relied on, so the item is picked by its title.
        RssItemPojo one = items.get(0).getTitle().equals("One") ? items.get(0) : items.get(1);
        assertEquals(3, one.getNumberOfWords());
        assertEquals("one two three", DbFactory.getFeedItemContent(feedId, one.getId()).trim());

        // marking one item read lowers the feed's unread count
        DbFactory.markFeedItemAsRead(feedId, one.getId(), one.getNumberOfWords());
        assertEquals(1, onlyFeed().getReadFeedItems());
        DbFactory.markFeedItemAsUnRead(feedId, one.getId());
        assertEquals(0, onlyFeed().getReadFeedItems());
        // markFeedAsRead marks both items, which raises the read count to 2.
        DbFactory.markFeedAsRead(feedId);
        assertEquals(2, onlyFeed().getReadFeedItems());

        DbFactory.deleteFeed(feedId);
        // The list getters return null rather than an empty list when there are no rows left.
        assertNull(DbFactory.getAllFeeds());
        assertNull(DbFactory.getAllFeedItemsFromFeed(feedId));
    }

    @Test
    public void partlyReadFeedItemKeepsItsProgress() {
        long feedId = DbFactory.insertNewFeed("Feed", "http://example.org", "d", "en", "http://example.org/feed.xml");
        long itemId = DbFactory.insertNewFeedItem(feedId, "One", "a b c d e f g h i j", null, "http://example.org/1", null);

        // The arguments are feed, item, read words and total words. With 4 of 10 read, the item
        // stays in the partial list and is not counted as read.
        DbFactory.updateFeedItemReadWords(feedId, itemId, 4, 10);
        ArrayList<RssItemPojo> partial = DbFactory.getAllPartialReadFeedItems();
        assertEquals(1, partial.size());
        assertEquals(4, partial.get(0).getNumberOfReadWords());
        assertEquals(0, onlyFeed().getReadFeedItems());

        // Reaching 10 of 10 moves the item out of the partial list, which is then null, and into
        // the feed's read count.
        DbFactory.updateFeedItemReadWords(feedId, itemId, 10, 10);
        assertNull(DbFactory.getAllPartialReadFeedItems());
        assertEquals(1, onlyFeed().getReadFeedItems());
    }

    @Test
    public void readingListItemsAreAddedReadAndCleared() {
        long id = DbFactory.insertNewReadingListItem("Article", "http://example.org/a");
        // Sets the stored text and its word count of 4.
        DbFactory.updateReadingListItemContent(id, "one two three four", 4);
        DbFactory.updateReadingListItemReadWords(id, 2);

        ArrayList<ReadingListItemPojo> items = DbFactory.getAllReadingListItems();
        assertEquals(1, items.size());
        assertEquals("Article", items.get(0).mTitle);
        assertEquals(4, items.get(0).mNumberOfWords);
        assertEquals(2, items.get(0).mNumberOfReadWords);
        assertEquals("one two three four", DbFactory.getReadingListItemContent(id));

        // Marking the item as read sets its read words to the full 4.
        DbFactory.markReadingListItemAsRead(id, 4);
        assertEquals(4, DbFactory.getAllReadingListItems().get(0).mNumberOfReadWords);

        DbFactory.deleteAllReadingList();
        assertNull(DbFactory.getAllReadingListItems());
    }

    @Test
    public void thirdPartyItemsAreAddedReadAndCleared() {
        // MainActivity runs this upgrade at first launch; the Pocket ids live in its columns
        DbFactory.db.forceUpgrade(4, 4);
        // Returns true when the item is inserted; the same ids a second time return false.
        assertTrue(DbFactory.addNewThirdPartyItem(1, "Pocket", "http://example.org/p", "p1", "r1", 1));
        assertTrue(DbFactory.addNewThirdPartyItem(1, "Other", "http://example.org/o", "p2", "r2", 1));
        assertFalse(DbFactory.addNewThirdPartyItem(1, "Pocket", "http://example.org/p", "p1", "r1", 1));
        // The content is found by its Pocket id "p1", and its word count of 4 is taken from the
        // text.
        DbFactory.updateThirdPartyItemContent("one two three four", "p1");

        ArrayList<ThirdPartyItemPojo> items = DbFactory.getAllThirdPartyListItems();
        assertEquals(2, items.size());
        ThirdPartyItemPojo item = items.get(0).mTitle.equals("Pocket") ? items.get(0) : items.get(1);
        assertEquals(4, item.mNumberOfWords);
        assertEquals("one two three four", DbFactory.getThirdPartyItemContent(item.mId));

        // The arguments are read words, row id and total words, so 2 of 4 leaves the item partly
        // read.
        DbFactory.updateThirdPartyItemReadWords(2, item.mId, 4);
        ArrayList<ThirdPartyItemPojo> partial = DbFactory.getAllPartialReadThirdPartyItems();
        assertEquals(1, partial.size());
        assertEquals(item.mId, partial.get(0).mId);
        assertEquals(2, partial.get(0).mNumberOfReadWords);

        DbFactory.markThirdPartyItemAsRead(item.mId, 4);
        assertNull(DbFactory.getAllPartialReadThirdPartyItems());

        DbFactory.deleteAllThirdParty();
        assertNull(DbFactory.getAllThirdPartyListItems());
    }

    @Test
    public void aVersionOneDatabaseWithItsTablesUpgrades() {
        // A row is written first so the test can show that it survives the upgrade.
        DbFactory.insertNewReadingListItem("Kept", "http://example.org/k");
        DbFactory.db.close();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("afr.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Lowering the stored version to 1 makes the next DbAdapter run its upgrade path from
        // version 1.
        old.setVersion(1);
        old.close();

        DbFactory.db = new DbAdapter(app);
        assertEquals("Kept", DbFactory.getAllReadingListItems().get(0).mTitle);
    }

    @Test
    public void firstLaunchMovesOldBooksIntoRealmAndFixesPocket() {
        // The old rows are written straight into afr.db, whose tables were made by the adapter
        // opened in setUp.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("afr.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues book = new ContentValues();
        book.put("title", "Old book");
        book.put("author", "Someone");
        long bookId = old.insert("BOOK", null, book);
        for (int n = 1; n <= 2; n++) {
            ContentValues chapter = new ContentValues();
            chapter.put("book_id", bookId);
            chapter.put("chapter_number", n);
            chapter.put("title", "Chapter " + n);
            chapter.put("content", "a b c d");
            chapter.put("number_of_words", 4);
            // Chapter 1 is fully read (4 of 4) and chapter 2 has 1 of 4 read, so the book's read
            // words add up to 5.
            chapter.put("number_of_read_words", n == 1 ? 4 : 1);
            old.insert("CHAPTER", null, chapter);
        }
        ContentValues article = new ContentValues();
        // Both ids are above the 32-bit int maximum of 2147483647.
        article.put("POCKET_ITEM_ID", 3000000001L);
        article.put("POCKET_ITEM_RESOLVED_ID", 3000000002L);
        article.put("content", "one two");
        old.insert("THIRD_PARTY_ITEM", null, article);
        old.close();
        DbFactory.db.close();
        // The field is cleared so that the activity's own start-up opens the database for the
        // checks at the end.
        DbFactory.db = null;

        Robolectric.buildActivity(MainActivity.class).setup();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // After the move, the REALM_MIGRATION preference holds 0, and the Pocket id fix is flagged
        // as done.
        assertEquals(0, prefs.getInt("REALM_MIGRATION", -1));
        assertTrue(prefs.getBoolean("FIXED_POCKET_ID_TYPE", false));

        Realm realm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(app));
        List<BookPojoRealm> books = realm.where(BookPojoRealm.class).findAll();
        assertEquals(1, books.size());
        assertEquals("Old book", books.get(0).getTitle());
        // 4 + 1 read words from the two chapters.
        assertEquals(5, books.get(0).getSumReadWords());
        // The chapters are linked to the moved book by its Realm key, and each one carries a copy
        // of the book title.
        List<BookChapterPojoRealm> chapters = realm.where(BookChapterPojoRealm.class).equalTo("bookId", books.get(0).getKey()).findAll();
        assertEquals(2, chapters.size());
        assertEquals("Old book", chapters.get(0).getBookTitle());

        SQLiteDatabase after = SQLiteDatabase.openDatabase(app.getDatabasePath("afr.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The moved books no longer exist in SQLite.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(after, "BOOK"));
        after.close();
        // the Pocket id columns exist now, and hold the old article's ids
        assertTrue(DbFactory.addNewThirdPartyItem(1, "Pocket", "http://example.org/p", "p1", "r1", 1));
        // The old numeric ids now match when given as strings, so this insert is refused as a
        // duplicate.
        assertFalse(DbFactory.addNewThirdPartyItem(1, "Old", "http://example.org/o", "3000000001", "3000000002", 1));
        // Deleting by the Pocket id string removes exactly one row.
        assertEquals(1, DbFactory.deleteThirdPartyItem("3000000001"));
    }
}
