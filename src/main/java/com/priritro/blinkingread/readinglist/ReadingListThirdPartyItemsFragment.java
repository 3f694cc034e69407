/*
 * Lists partially read items from third-party services, taken from the database, with menu entries
 * to open the services list and help, plus tap and long-press listeners. refreshList queries
 * DbFactory and installs a new adapter. It runs on activity creation, view restore, resume, and
 * each StopReadingItemEvent received while the fragment is registered on the event bus. The static
 * DbFactory.db connection is created in onActivityCreated, recreated in onViewStateRestored when
 * null, and closed in onDestroy.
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
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingItemEvent;
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.priritro.blinkingread.thirdpartyservices.ThirdPartyServicesArrayAdapter;
import com.priritro.blinkingread.thirdpartyservices.ThirdPartyServicesListActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ReadingListThirdPartyItemsFragment extends ListFragment
{

    private static final String TAG = ReadingListThirdPartyItemsFragment.class.getSimpleName();
    private ActionBar mActionBar = null;
    Context mContext;
    /**
     * Indexed by list position, so it must stay the same list the current adapter shows.
     */
    ArrayList<ThirdPartyItemPojo> mThirdPartyListItems;
    ThirdPartyServicesArrayAdapter adapter;
    SharedPreferences sharedPrefs;

    /**
     * The attached arguments Bundle is empty, so getArguments is non-null but has no keys.
     */
    public static ReadingListThirdPartyItemsFragment newInstance()
    {
        ReadingListThirdPartyItemsFragment fragment = new ReadingListThirdPartyItemsFragment();
        Bundle extras = new Bundle();
        fragment.setArguments(extras);
        return fragment;
    }

    // Reloads the partially read third party items and sets a new adapter on the list
    final void refreshList()
    {
        // A null result takes the else branch, so the list view gets an empty adapter in place of
        // the old one.
        mThirdPartyListItems = DbFactory.getAllPartialReadThirdPartyItems();
        if (mThirdPartyListItems != null)
        {
            // The list from DbFactory goes to the adapter as is, with no copy or filter.
            adapter = new ThirdPartyServicesArrayAdapter(mContext, mThirdPartyListItems, 1);
        }
        else
        {
            ArrayList<ThirdPartyItemPojo> emptyList = new ArrayList<ThirdPartyItemPojo>();
            adapter = new ThirdPartyServicesArrayAdapter(mContext, emptyList, 1);
        }
        // getListView needs the created view, so refreshList must run after onCreateView.
        getListView().setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // This replaces the shared static connection with one bound to the application context.
        DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        refreshList();
        // Both listeners get this fragment, giving them its context and item list.
        getListView().setOnItemClickListener(new ThirdPartyItemClickListener(this));
        getListView().setOnItemLongClickListener(new ThirdPartyItemLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The preferences are loaded here from the activity context.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // setShowAsAction is called with no API-level check, unlike the other reading list
        // fragments; ids 0 and 1 must match onOptionsItemSelected.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.services_pocket).setIcon(R.drawable.ic_action_pocket_white)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 1, 1, R.string.help).setIcon(R.drawable.ic_action_help)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // setter throws.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        View v = inflater.inflate(R.layout.activity_list, container, false);
        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closing affects all code sharing the static DbFactory.db.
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
                //Manage click on third party services menu item
                Intent thirdPartyService = new Intent(mContext, ThirdPartyServicesListActivity.class);
                startActivity(thirdPartyService);
                break;
            case 1:
                //Manage click on help menu item
                Intent helpIntent = new Intent(mContext, HelpSimpleActivity.class);
                // The int 1 is passed to the help screen unchanged as its EXTRA_TEXT extra.
                helpIntent.putExtra(Intent.EXTRA_TEXT, 1);
                startActivity(helpIntent);
                break;
            // The up arrow closes the hosting activity.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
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
        // Registering here and unregistering in onPause bracket the resumed period; the refresh
        // picks up changes made while paused.
        BlinkingReadApplication.getApplication().getEventBus().register(this);
        refreshList();
    }

    /**
     * Otto matches this handler by its annotation and parameter type, and calls it only while
     * registered.
     */
    @Subscribe
    public void onStopReadingItemEvent(StopReadingItemEvent event)
    {
        Log.d(TAG, TAG + ".onStopReadingItemEvent() ");
        refreshList();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // This reconnects only when the static field is null.
        if (DbFactory.db == null)
        {
            DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());//Reestablish DB connection
        }
        refreshList();
    }

}
