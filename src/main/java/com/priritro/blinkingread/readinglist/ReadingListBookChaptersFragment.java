/*
 * Lists book chapters that have been started but not finished, loading them from Realm and showing
 * them through BookChapterArrayAdapter. onCreate opens the Realm instance that refreshList queries
 * and onDestroy closes it, so refreshList can only run between the two. The list is rebuilt in
 * onActivityCreated, onViewStateRestored and onResume, and whenever a StopReadingBookChapterEvent
 * arrives on the application event bus, which the fragment joins only while resumed. The options
 * menu opens the book list or the help screen, and Up finishes the host activity.
 */
package com.priritro.blinkingread.readinglist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.books.BookChapterArrayAdapter;
import com.priritro.blinkingread.books.BookListActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingBookChapterEvent;
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ReadingListBookChaptersFragment extends ListFragment {

    private static final String TAG = ReadingListBookChaptersFragment.class.getSimpleName();
    private ActionBar mActionBar = null;

    Context mContext;
    SharedPreferences sharedPrefs;

    /**
     * Each refresh replaces this with a new list, so a reference to an earlier list is not
     * updated.
     */
    ArrayList<BookChapterPojoRealm> mChapters = new ArrayList<BookChapterPojoRealm>();

    Realm mRealm;

    BookChapterArrayAdapter adapter;

    /**
     * Create new instance of Fragment with an empty argument bundle.
     */
    public static ReadingListBookChaptersFragment newInstance() {
        ReadingListBookChaptersFragment fragment = new ReadingListBookChaptersFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Rebuild the list with the chapters that have been started and are not yet finished.
     */
    final void refreshList() {
        mChapters = new ArrayList<>();

        // The query keeps only chapters with at least one read word, and the loop drops finished
        // ones: 0/300 is excluded here, 300/300 in the loop, and 120/300 is kept.
        final RealmResults<BookChapterPojoRealm> allReadChapters = mRealm.where(BookChapterPojoRealm.class)
                .greaterThan("numberOfReadWords",0)
                .findAll();

        for (BookChapterPojoRealm chapter : allReadChapters) {
            // A candidate is kept while its own read words are fewer than its word count.
            if (chapter.getNumberOfReadWords() < chapter.getNumberOfWords()) {
                mChapters.add(chapter);
            }
        }

        // The kept chapters are copied into a new ArrayList, and that copy is the list given to
        // the adapter.
        if (mChapters != null) {
            final ArrayList<BookChapterPojoRealm> items = new ArrayList<>();
            for (final BookChapterPojoRealm item : mChapters) {
                items.add(item);
            }
            mChapters = items;
            adapter = new BookChapterArrayAdapter(mContext, mChapters, true, 1);
        } else {
            adapter = new BookChapterArrayAdapter(mContext, new ArrayList<BookChapterPojoRealm>(), true, 1);
        }

        // A new adapter is set on each refresh instead of notifying the old one, so the list view
        // redraws from the new chapter list.
        getListView().setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();

        // DbFactory.db is a static shared handle; a new DbAdapter is assigned each time the
        // activity is created, and onDestroy closes whichever handle the field holds then.
        DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        // refreshList needs the list view, which exists only after onCreateView, so the first load
        // happens here and not in onCreate.
        refreshList();

        getListView().setOnItemClickListener(new BookChapterItemClickListener(this));
        getListView().setOnItemLongClickListener(new BookChapterLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        setHasOptionsMenu(true);

        // Realm.init must run before Realm.getInstance, which opens the instance with the
        // application's Realm configuration.
        Realm.init(mContext);
        mRealm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(mContext));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu ids 0 and 1 are the values onOptionsItemSelected switches on, so a change here
        // needs the same change there.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.books).setIcon(R.drawable.ic_action_book_white)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 1, 1, R.string.help).setIcon(R.drawable.ic_action_help)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity with a support action bar, because of the cast and
        // the call on its result.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        View v = inflater.inflate(R.layout.activity_list, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (DbFactory.db != null) {
            DbFactory.db.close();
        }
        // Pairs with the getInstance in onCreate; refreshList must not run after this.
        mRealm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();

        switch(itemId) {
            case 0:
                Intent bookListIntent;
                bookListIntent = new Intent(mContext, BookListActivity.class);
                startActivity(bookListIntent);
                break;

            case 1:
                Intent helpIntent = new Intent(mContext, HelpSimpleActivity.class);
                // EXTRA_TEXT carries the integer 1 rather than text; HelpSimpleActivity decides
                // how to read it.
                helpIntent.putExtra(Intent.EXTRA_TEXT, 1);
                startActivity(helpIntent);
                break;

            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                getActivity().finish();
                break;
        }

        // Handled ids are not reported as consumed; the result of the superclass method is
        // returned for every item.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the register in onResume, so the fragment receives events only while resumed;
        // otto rejects unregistering an object that is not registered.
        BlinkingReadApplication.getApplication().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        BlinkingReadApplication.getApplication().getEventBus().register(this);
        // Reloading on resume picks up reading progress saved while another screen was in front.
        refreshList();
    }

    @Subscribe
    public void onStopReadingBookChapterEvent(StopReadingBookChapterEvent event) {
        Log.d(TAG, TAG + ".onStopReadingBookChapterEvent() ");
        // Rebuilding makes a chapter stopped partway appear, and one read to the end drop out.
        refreshList();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The null check keeps an existing handle, such as the one created in onActivityCreated,
        // instead of replacing it.
        if (DbFactory.db == null) {
            DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        }
        refreshList();
    }
}
