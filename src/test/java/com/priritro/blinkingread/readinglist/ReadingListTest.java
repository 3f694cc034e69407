/*
 * Robolectric tests of ReadingListActivity's four tabs: the app's own reading list, book chapters
 * in Realm, RSS feed items and third-party items. The test data comes from the SQLite helpers and
 * from Realm writes, and each tab is expected to list only items that are started but unfinished.
 * The helpers open the activity, switch the ViewPager to a tab, read that tab's adapter rows and
 * click a row. Other tests cover starting the reader from a row and refreshing the list on
 * StopReadingReadingListItemEvent, clearing the list through a confirmation dialog, and rows that
 * will not open without the purchase.
 */
package com.priritro.blinkingread.readinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingReadingListItemEvent;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingListTest {

    private BlinkingReadApplication app;
    private Realm realm;

    @Before
    public void setUp() {
        app = (BlinkingReadApplication) RuntimeEnvironment.getApplication();
        DbFactory.db = new DbAdapter(app);
        // Creates the third-party columns that addNewThirdPartyItem writes to.
        DbFactory.db.forceUpgrade(4, 4); // what the home screen runs at first launch
        realm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(app));
    }

    /**
     * The URL is built from the title, so items with different titles never share a link.
     */
    private static long item(String title, int words, int read) {
        long id = DbFactory.insertNewReadingListItem(title, "http://127.0.0.1/" + title);
        DbFactory.updateReadingListItemContent(id, text(words), words);
        DbFactory.updateReadingListItemReadWords(id, read);
        return id;
    }

    /**
     * Builds text of the given word count. For example, text(3) gives "w w w"; any count of 1 or
     * less gives "w".
     */
    private static String text(int words) {
        StringBuilder sb = new StringBuilder("w");
        for (int i = 1; i < words; i++) sb.append(" w");
        return sb.toString();
    }

    /**
     * Each chapter is written in its own Realm transaction, with no book title or key set.
     */
    private void chapter(long book, int number, String title, int words, int read) {
        realm.beginTransaction();
        BookChapterPojoRealm c = realm.createObject(BookChapterPojoRealm.class);
        c.setBookId(book);
        c.setChapterNumber(number);
        c.setTitle(title);
        c.setNumberOfWords(words);
        c.setNumberOfReadWords(read);
        realm.commitTransaction();
    }

    private static ReadingListActivity open() {
        ActivityController<ReadingListActivity> c = Robolectric.buildActivity(ReadingListActivity.class).setup();
        // Idling the main looper lets the tab fragments finish loading their lists before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Shows the tab and returns its fragment. */
    private static ListFragment tab(ReadingListActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Switching without smooth scroll, then idling, makes sure the tab's fragment is created
        // and filled.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment with "android:switcher:" followed by the
        // pager id and the position.
        return (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static List<Object> rows(ListFragment fragment) {
        ListView list = fragment.getListView();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i));
        return rows;
    }

    private static void click(ListFragment fragment, int row) {
        ListView list = fragment.getListView();
        // The row's view comes from the adapter, and the row index doubles as the position and the
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void fourTabsListStartedUnfinishedItems() {
        item("done", 10, 10);
        item("half", 10, 4);
        long feed = DbFactory.insertNewFeed("Feed", "", "", "en", "");
        long f1 = DbFactory.insertNewFeedItem(feed, "feed half", text(8), "", "", "");
        long f2 = DbFactory.insertNewFeedItem(feed, "feed done", text(8), "", "", "");
        DbFactory.updateFeedItemReadWords(feed, f1, 3, 8);
        DbFactory.updateFeedItemReadWords(feed, f2, 8, 8);
        DbFactory.addNewThirdPartyItem(0, "pocket half", "", "p1", "r1", 6);
        DbFactory.addNewThirdPartyItem(0, "pocket done", "", "p2", "r2", 6);
        // Row ids 1 and 2 assume the two inserts above are the first third-party rows in a fresh
        // database. Item 1 has 2 of 6 words read and item 2 has 6 of 6.
        DbFactory.updateThirdPartyItemReadWords(2, 1, 6);
        DbFactory.updateThirdPartyItemReadWords(6, 2, 6);
        chapter(1, 3, "chapter half", 50, 20);
        chapter(2, 3, "chapter done", 40, 40); // another book's chapter 3 is unfinished
        // Neither the fully read chapter nor the chapter with no words read is expected on the
        // chapters tab.
        chapter(2, 4, "chapter unread", 40, 0);

        ReadingListActivity activity = open();
        List<Object> afr = rows(tab(activity, 0));
        // The item with 10 of 10 words read is left out, so only "half" remains.
        assertEquals(1, afr.size());
        assertEquals("half", ((ReadingListItemPojo) afr.get(0)).mTitle);
        List<Object> chapters = rows(tab(activity, 1));
        assertEquals(1, chapters.size());
        assertEquals("chapter half", ((BookChapterPojoRealm) chapters.get(0)).getTitle());
        List<Object> feeds = rows(tab(activity, 2));
        assertEquals(1, feeds.size());
        assertEquals("feed half", ((RssItemPojo) feeds.get(0)).getTitle());
        List<Object> pocket = rows(tab(activity, 3));
        assertEquals(1, pocket.size());
        assertEquals("pocket half", ((ThirdPartyItemPojo) pocket.get(0)).mTitle);
    }

    @Test
    public void readingAnItemStartsTheReaderAndTheListRefreshesAfter() {
        long id = item("article", 12, 5);
        ReadingListActivity activity = open();
        ReadingListFragment fragment = (ReadingListFragment) tab(activity, 0);

        click(fragment, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AFR_ACTION_READ_READING_LIST_ITEM", started.getAction());
        assertEquals(id, started.getLongExtra("AFR_EXTRA_READING_LIST_ITEM_ID", -1));
        // The reader is told to resume at read word 5, and the item's text is handed over through
        // the application's buffer instead of an extra.
        assertEquals(5, started.getIntExtra("AFR_EXTRA_READING_LIST_ITEM_LAST_READ_WORD", -1));
        assertEquals(text(12), BlinkingReadApplication.getTextToReadBuffer());

        // The reader saves where it stopped and posts its event while the list is shown.
        DbFactory.updateReadingListItemReadWords(id, 12);
        // The event makes the open list reload; the item is now 12 of 12, so it drops out.
        app.getEventBus().post(new StopReadingReadingListItemEvent());
        assertEquals(0, rows(fragment).size());
    }

    @Test
    public void clearingTheListEmptiesIt() {
        item("one", 5, 1);
        item("two", 5, 2);
        ReadingListActivity activity = open();
        ReadingListFragment fragment = (ReadingListFragment) tab(activity, 0);
        assertEquals(2, rows(fragment).size());

        // The menu action opens a confirmation dialog, and only its positive button clears the
        // list.
        shadowOf(activity).clickMenuItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the reload that follows the clear reach the list view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(fragment).size());
        assertNull(DbFactory.getAllReadingListItems());
    }

    @Test
    public void withoutThePurchaseOnlyTheFirstTwoRowsOpen() {
        item("third", 5, 1);
        item("second", 5, 1);
        item("first", 5, 1);
        ReadingListActivity activity = open();
        ListFragment fragment = tab(activity, 0);

        click(fragment, 2);
        // Clicking a row past the first two starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Calls the long-click listener directly, with no row view, for the same locked row.
        fragment.getListView().getOnItemLongClickListener().onItemLongClick(fragment.getListView(), null, 2, 2);
        // No dialog is shown for the locked row.
        assertNull(ShadowAlertDialog.getLatestDialog());
        click(fragment, 1);
        // A row within the first two still opens the reader.
        assertEquals(ReadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
