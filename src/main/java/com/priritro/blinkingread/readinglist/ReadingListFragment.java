/*
 * Shows the user's reading list items from the database, optionally hiding those already read
 * according to the show_read_reading_list preference. It offers menu actions to toggle that
 * filter, clear the whole list after confirmation, and open help. Tapping or long-pressing a row
 * goes to listeners that get this fragment; callToAFRFlow is the entry point that opens an item in
 * ReadActivity. refreshList rebuilds the filtered list and adapter on activity creation, view
 * restore, resume, and each StopReadingReadingListItemEvent received while registered on the event
 * bus. DbFactory.db is the shared static connection, opened in onActivityCreated and closed in
 * onDestroy.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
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
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingReadingListItemEvent;
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ReadingListFragment extends ListFragment
{

    private static final String TAG = ReadingListFragment.class.getSimpleName();
    private ActionBar mActionBar = null;
    Context mContext;
    /**
     * Holds only the rows currently shown, after filtering, so list positions index into this list
     * and not the full database result.
     */
    ArrayList<ReadingListItemPojo> mReadingListItems;
    ReadingListArrayAdapter adapter;
    /**
     * Assigned only in onActivityCreated, yet read by refreshList and onCreateOptionsMenu, so
     * those rely on onActivityCreated having run first.
     */
    SharedPreferences sharedPrefs;

    // AFR flow helpers
    final void callToAFRFlow(ReadingListItemPojo item, int lastReadWord)
    {
        String theText = DbFactory.getReadingListItemContent(item.mId);
        Intent i = new Intent(mContext, ReadActivity.class);
        i.setAction("AFR_ACTION_READ_READING_LIST_ITEM");
        // Content that is missing in the database becomes an empty string, so the buffer is never
        // handed null.
        if (theText == null)
        {
            theText = "";
        }
        i.putExtra("AFR_EXTRA_READING_LIST_ITEM_ID", item.mId);
        i.putExtra("AFR_EXTRA_READING_LIST_ITEM_NUMBER_OF_WORDS", item.mNumberOfWords);
        i.putExtra("AFR_EXTRA_READING_LIST_ITEM_LAST_READ_WORD", lastReadWord);
        // The buffer is filled before startActivity, so the text is in place by the time
        // ReadActivity is launched.
        BlinkingReadApplication.setTextToReadBuffer(theText);
        startActivity(i);
    }

    public static ReadingListFragment newInstance()
    {
        ReadingListFragment fragment = new ReadingListFragment();
        Bundle extras = new Bundle();
        fragment.setArguments(extras);
        return fragment;
    }

    // we need to apply the possible new settings: show read/unread items in our reading list
    final void refreshList()
    {
        mReadingListItems = DbFactory.getAllReadingListItems();
        if (mReadingListItems != null)
        {
            ArrayList<ReadingListItemPojo> tempReadingListItems = new ArrayList<ReadingListItemPojo>();
            for (ReadingListItemPojo item : mReadingListItems)
            {
                // The preference is read again for each item; the toggle in onOptionsItemSelected
                // applies its change before calling refreshList, so every pass sees one value.
                if (!sharedPrefs.getBoolean("show_read_reading_list", false))
                {
                    if (item.mNumberOfReadWords < item.mNumberOfWords)
                    {
                        tempReadingListItems.add(item);
                    }
                }
                else
                {
                    tempReadingListItems.add(item);
                }
            }
            mReadingListItems = tempReadingListItems;
            adapter = new ReadingListArrayAdapter(mContext, mReadingListItems,
                    sharedPrefs.getBoolean("show_read_reading_list", false));
        }
        else
        {
            // A null result from DbFactory gives an adapter over an empty list, so the old rows
            // are cleared.
            ArrayList<ReadingListItemPojo> emptyList = new ArrayList<ReadingListItemPojo>();
            adapter = new ReadingListArrayAdapter(mContext, emptyList,
                    sharedPrefs.getBoolean("show_read_reading_list", false));
        }
        // Needs the fragment's view to exist, as refreshList replaces the list's adapter.
        getListView().setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // This replaces the shared static connection with one bound to the application context.
        DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Writes back the current value, or false when the key is absent, so the key exists in the
        // stored preferences from this point on.
        sharedPrefs.edit().putBoolean("show_read_reading_list",
                sharedPrefs.getBoolean("show_read_reading_list", false)).apply();
        sharedPrefs.getBoolean("show_read_reading_list", false);
        // Runs after sharedPrefs is assigned, because the filter reads it.
        refreshList();
        getListView().setOnItemClickListener(new ReadingListItemClickListener(this));
        getListView().setOnItemLongClickListener(new ReadingListItemLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The XML menu is inflated first, then the three items with ids 0 to 2 are added to it;
        // those ids must match onOptionsItemSelected.
        inflater.inflate(R.menu.reading_list_list, menu);

        int iconToUse;
        int textToUse;

        // The toggle shows the action it will perform: while read items are shown it offers to
        // hide them, and otherwise to show them.
        if (sharedPrefs.getBoolean("show_read_reading_list", false))
        {
            iconToUse = R.drawable.ic_action_eye_closed;
            textToUse = R.string.menu_hide_read;
        }
        else
        {
            iconToUse = R.drawable.ic_action_eye_open;
            textToUse = R.string.menu_show_read;
        }

        // Below Honeycomb only icons are set. On later versions the items also become action-bar
        // buttons when there is room.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            menu.add(Menu.NONE, 0, Menu.NONE, textToUse).setIcon(iconToUse);
            menu.add(Menu.NONE, 1, 1, R.string.menu_delete_all_reading_list).setIcon(R.drawable.ic_action_trash);
            menu.add(Menu.NONE, 2, 2, R.string.help).setIcon(R.drawable.ic_action_help);
        }
        else
        {
            menu.add(Menu.NONE, 0, Menu.NONE, textToUse).setIcon(iconToUse)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(Menu.NONE, 1, 1, R.string.menu_delete_all_reading_list).setIcon(R.drawable.ic_action_trash)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            menu.add(Menu.NONE, 2, 2, R.string.help).setIcon(R.drawable.ic_action_help)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // the setter throws.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        View v = inflater.inflate(R.layout.activity_list, container, false);
        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closing acts on the static connection shared by other code that uses DbFactory.db.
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
                // Manage click on toggle show/hide read items
                boolean newValue = !sharedPrefs.getBoolean("show_read_reading_list", false);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // refreshList call right after already sees newValue.
                sharedPrefs.edit().putBoolean("show_read_reading_list", newValue).apply();
                refreshList();
                if (newValue)
                {
                    item.setTitle(R.string.menu_hide_read);
                    item.setIcon(R.drawable.ic_action_eye_closed);
                }
                else
                {
                    item.setTitle(R.string.menu_show_read);
                    item.setIcon(R.drawable.ic_action_eye_open);
                }
                break;
            case 1:
                //Manage click on clear reading list menu item
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Not cancelable, so the dialog closes only through the yes or no button.
                builder.setCancelable(false);
                // The yes button's listener gets this fragment and handles the clearing.
                builder.setPositiveButton(getResources().getString(R.string.yes), new ClearReadingListClickListener(this));
                builder.setNegativeButton(getResources().getString(R.string.no), new CancelClickListener(this));
                builder.setTitle(getResources().getString(R.string.delete_all_reading_list));
                builder.setMessage(getResources().getString(R.string.delete_all_reading_list_message));
                builder.create().show();
                break;
            case 2:
                //Manage click on help menu item
                Intent helpIntent = new Intent(mContext, HelpSimpleActivity.class);
                // The int 1 is passed to the help screen unchanged as its EXTRA_TEXT extra.
                helpIntent.putExtra(Intent.EXTRA_TEXT, 1);
                startActivity(helpIntent);
                break;
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, handled or not.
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
        // period; the refresh picks up changes made while paused.
        BlinkingReadApplication.getApplication().getEventBus().register(this);
        refreshList();
    }

    /**
     * Otto finds this handler by its annotation and parameter type, and calls it only while the
     * fragment is registered.
     */
    @Subscribe
    public void onStopReadingReadingListItemEvent(StopReadingReadingListItemEvent event)
    {
        Log.d(TAG, TAG + ".onStopReadingReadingListItemEvent() ");
        refreshList();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // This reconnects only when the static field is null; a connection that was closed but not
        // cleared is kept.
        if (DbFactory.db == null)
        {
            DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());//Reestablish DB connection
        }
        refreshList();
    }

}
