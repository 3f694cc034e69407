/*
 * Lists partially read RSS feed items taken from the database, with menu entries for the RSS list
 * and help, plus tap and long-press handlers. refreshList reloads the items and installs a fresh
 * adapter each time. It runs when the activity is created, when view state is restored, on resume,
 * and on each StopReadingFeedItemEvent posted while the fragment is registered on the event bus.
 * The static DbFactory.db connection is shared: it is created in onActivityCreated, recreated in
 * onViewStateRestored when null, and closed in onDestroy.
 */
package com.priritro.blinkingread.readinglist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingFeedItemEvent;
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.rss.RSSItemArrayAdapter;
import com.priritro.blinkingread.rss.RSSListActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ReadingListFeedsFragment extends ListFragment
{

    private static final String TAG = ReadingListFeedsFragment.class.getSimpleName();
    private ActionBar mActionBar = null;
    /**
     * Set to the hosting activity in both onCreate and onActivityCreated; used to build adapters
     * and intents.
     */
    Context mContext;
    ArrayList<RssItemPojo> mRssItems;
    RSSItemArrayAdapter adapter;
    SharedPreferences sharedPrefs;

    /**
     * The attached arguments Bundle is empty, so getArguments returns a non-null Bundle without
     * any keys.
     */
    public static ReadingListFeedsFragment newInstance()
    {
        ReadingListFeedsFragment fragment = new ReadingListFeedsFragment();
        Bundle extras = new Bundle();
        fragment.setArguments(extras);
        return fragment;
    }

    // Reloads the partially read feed items and sets a new adapter on the list
    final void refreshList()
    {
        // A null result takes the else branch, which installs an adapter over an empty list so the
        // previous adapter's rows are replaced.
        mRssItems = DbFactory.getAllPartialReadFeedItems();
        if (mRssItems != null)
        {
            // Copying into a new ArrayList keeps the same order but gives the adapter a list
            // separate from the one DbFactory returned.
            ArrayList<RssItemPojo> tempRssItems = new ArrayList<RssItemPojo>();
            for (RssItemPojo item : mRssItems) // Just traverse in stored order
            {
                tempRssItems.add(item);
            }
            mRssItems = tempRssItems;
            adapter = new RSSItemArrayAdapter(mContext, mRssItems, true, 1);
        }
        else
        {
            ArrayList<RssItemPojo> emptyList = new ArrayList<RssItemPojo>();
            adapter = new RSSItemArrayAdapter(mContext, emptyList, true, 1);
        }
        // getListView needs the fragment's view, so refreshList may only run after onCreateView;
        // every caller here runs after that point.
        getListView().setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // This replaces the shared static connection with one bound to the application context, so
        // the connection is not tied to this activity.
        DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        refreshList();
        // Both listeners receive this fragment so they can use its context and item list.
        getListView().setOnItemClickListener(new FeedItemClickListener(this));
        getListView().setOnItemLongClickListener(new FeedItemLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Below Honeycomb only icons are set. On later versions the items also become action-bar
        // buttons when there is room.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            // Ids 0 and 1 must match the cases in onOptionsItemSelected.
            menu.add(Menu.NONE, 0, Menu.NONE, R.string.rss).setIcon(R.drawable.ic_action_feed);
            menu.add(Menu.NONE, 1, 1, R.string.help).setIcon(R.drawable.ic_action_help);            
        }
        else
        {
            menu.add(Menu.NONE, 0, Menu.NONE, R.string.rss).setIcon(R.drawable.ic_action_feed)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(Menu.NONE, 1, 1, R.string.help).setIcon(R.drawable.ic_action_help)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // the setDisplayHomeAsUpEnabled call throws.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        View v = inflater.inflate(R.layout.activity_list, container, false);
        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closing affects every user of the static DbFactory.db, not only this fragment.
        if (DbFactory.db != null)
        {
            DbFactory.db.close();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case 0:
                //Manage click on RSS menu item
                Intent rssIntent = new Intent(mContext, RSSListActivity.class);
                startActivity(rssIntent);
                break;
            case 1:
                //Manage click on help menu item
                Intent helpIntent = new Intent(mContext, HelpSimpleActivity.class);
                // The int 1 is passed to the help screen unchanged as its EXTRA_TEXT extra.
                helpIntent.putExtra(Intent.EXTRA_TEXT, 1);
                startActivity(helpIntent);
                break;
            // The up arrow in the action bar closes the whole hosting activity.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
        // The superclass result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Keep this paired with the register(this) call in onResume so the two calls bracket the resumed
        // period.
        BlinkingReadApplication.getApplication().getEventBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // period; the refresh picks up changes made while the fragment was paused.
        BlinkingReadApplication.getApplication().getEventBus().register(this);
        refreshList();
    }

    @Subscribe
    public void onStopReadingFeedItemEvent(StopReadingFeedItemEvent event)
    {
        Log.d(TAG, TAG + ".onStopReadingFeedItemEvent() ");
        refreshList();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // This replaces the connection only when the field is null; a connection closed in
        // onDestroy but left non-null is not replaced here.
        if (DbFactory.db == null)
        {
            DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());//Reestablish DB connection
        }
        refreshList();
    }

}
