/*
 * Lists the chapters of one book, identified by a key passed in the launching Intent, and lets the
 * user toggle whether fully read chapters are shown. refreshList queries the book from an
 * activity-wide Realm instance and rebuilds the adapter. It runs on create, on restore, on resume,
 * on the toggle and on each StopReadingBookChapterEvent. The Realm instance opened in onCreate
 * stays open while the adapter holds its chapter objects and is closed in onDestroy. The event bus
 * subscription lasts only from onResume to onPause.
 */
package com.priritro.blinkingread.books;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.events.StopReadingBookChapterEvent;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojoRealm;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Activity that shows a list of Book Chapters.
 */
public class BookChapterListActivity extends AppCompatActivity {

    private static final String TAG = "BookChapterListActivity";

    Context mContext;
    ListView mListView;
    ArrayList<BookChapterPojoRealm> mChapters;
    BookChapterArrayAdapter adapter;
    long mBookId = 0;
    String mTitle = "";
    SharedPreferences sharedPrefs;
    Realm mRealm;


    /**
     * Needs mRealm, sharedPrefs and mListView set first, which onCreate does before its first
     * call. A new adapter is built on every call rather than the old one being updated.
     */
    final void refreshList(){
        mChapters = new ArrayList<BookChapterPojoRealm>();

        BookPojoRealm book = mRealm.where(BookPojoRealm.class)
                .equalTo("key", mBookId)
                .findFirst();

        for(BookChapterPojoRealm chapter: book.getChapters()){
            mChapters.add(chapter);
        }


        if (mChapters.size() > 0) {

            ArrayList<BookChapterPojoRealm> shownChapters = new ArrayList<BookChapterPojoRealm>();
            for (BookChapterPojoRealm chapter : mChapters) {
                // The preference is read once per chapter. When it is false, a chapter stays only
                // while its read words are below its word count, so 800/800 is hidden and 799/800
                // is shown.
                if(!sharedPrefs.getBoolean("show_read_chapters", false)){
                    if(chapter.getNumberOfReadWords() < chapter.getNumberOfWords()) {
                        shownChapters.add(chapter);
                    }
                }
                else{
                    shownChapters.add(chapter);
                }
            }
            mChapters = shownChapters;


            // false hides the book title in rows, since every chapter here belongs to the same
            // book.
            adapter = new BookChapterArrayAdapter(this, mChapters, false, BookChapterArrayAdapter.ORIGIN_BOOKS);

        } else {
            adapter = new BookChapterArrayAdapter(this, new ArrayList<BookChapterPojoRealm>(), false, BookChapterArrayAdapter.ORIGIN_BOOKS);

        }

        mListView.setAdapter(adapter);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_chapter_list);

        mListView = (ListView) findViewById(R.id.list);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The book key travels in EXTRA_TEXT, and -1 is used when the extra is absent.
        mBookId = getIntent().getLongExtra(Intent.EXTRA_TEXT, -1);

        mTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);

        setTitle(mTitle);

        mContext = this;

        Realm.init(mContext);
        mRealm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(mContext));


        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Writes the current value, or false when unset, back so the key is stored explicitly.
        sharedPrefs.edit().putBoolean("show_read_chapters", sharedPrefs.getBoolean("show_read_chapters", false)).apply();

        sharedPrefs.getBoolean("show_read_chapters", false);

        refreshList();

        mListView.setOnItemClickListener(new ChapterItemClickListener(this));


        mListView.setOnItemLongClickListener(new ChapterItemLongClickListener(this));

        TextView unlockPluginView = (TextView) findViewById(R.id.unlock_plugin);

        boolean isBooksPremiumPurchased = sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false);
        // The unlock option is always hidden, whatever the stored purchase state
        isBooksPremiumPurchased = true;


        if(isBooksPremiumPurchased) {
            unlockPluginView.setVisibility(View.GONE);
        }
        else{
            unlockPluginView.setOnClickListener(new ChapterListShopClickListener(this));
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_chapter_list, menu);

        int iconId  = 0;
        int titleId = 0;
        boolean showReadChapters = sharedPrefs.getBoolean("show_read_chapters", false);

        if(showReadChapters){
            iconId = R.drawable.ic_action_eye_closed;
            titleId = R.string.menu_hide_read_chapters;
        }
        else{
            iconId = R.drawable.ic_action_eye_open;
            titleId = R.string.menu_show_read_chapters;
        }

        // setShowAsAction exists only from API 11 (Honeycomb), so older versions add the item
        // without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Id 0 is the toggle item that onOptionsItemSelected checks for.
            menu.add(Menu.NONE, 0, Menu.NONE, titleId).setIcon(iconId);
        } else {
            menu.add(Menu.NONE, 0, Menu.NONE, titleId).setIcon(iconId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }


        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here invalidates the managed chapters still held in the adapter's list, so they
        // must not be read afterwards.
        mRealm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();


        if (itemId == 0) {

            // The old value is read before its negation is written, and the menu then offers the
            // opposite action. For example, false becomes true, read chapters are shown, and the
            // item now reads as the hide option.
            boolean showReadChapters = sharedPrefs.getBoolean("show_read_chapters", false);

            sharedPrefs.edit().putBoolean("show_read_chapters", !showReadChapters).apply();

            refreshList();

            if(!showReadChapters) {
                item.setTitle(R.string.menu_hide_read_chapters);
                item.setIcon(R.drawable.ic_action_eye_closed);
            }
            else{
                item.setTitle(R.string.menu_show_read_chapters);
                item.setIcon(R.drawable.ic_action_eye_open);
            }

        } else if (itemId == 1) {
            mRealm.where(BookChapterPojoRealm.class)
                    .beginGroup()
                    .equalTo("bookId", mBookId)
                    .endGroup();
        }
        else if( itemId == android.R.id.home){
            finish();
        }
        // Home is handled by finishing, and the item is still passed to the superclass.
        return (super.onOptionsItemSelected(item));
    }



    @Override
    public void onPause(){
        super.onPause();
        // Unregistering in onPause pairs with registering in onResume, so events are delivered
        // only while the activity is in the foreground.
        BlinkingReadApplication.getApplication().getEventBus().unregister(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        refreshList();
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        BlinkingReadApplication.getApplication().getEventBus().register(this);


        // This runs after onCreate's call too, so on first launch the list is built twice.
        refreshList();

    }

    @Subscribe
    public void onStopReadingBookChapterEvent(StopReadingBookChapterEvent event) {
        Log.d(TAG, TAG+".onStopReadingBookChapterEvent() ");

        // Rebuilds the list from Realm so counts changed elsewhere show up when this event
        // arrives.
        refreshList();

    }


}
