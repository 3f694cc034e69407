/*
 * Shows the downloaded Pocket items and drives Pocket sign-in, refresh, logout and deletion.
 * refreshList reads items from DbFactory, filters them and swaps in a new adapter, while
 * showLayout and SetAdapterRunnable push view changes to the UI thread. Downloads run through
 * PocketHelper with the Goro handle bound between onStart and onStop. Results come back as
 * event-bus events, which are received only between onResume and onPause. mIsUpdatingAll keeps a
 * second download from starting until RetrieveItemsFromPocketEvent reports that the first one has
 * finished.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.ResponseFromPocketEvent;
import com.priritro.blinkingread.events.RetrieveItemsFromPocketEvent;
import com.priritro.blinkingread.events.StopReadingItemEvent;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.priritro.blinkingread.utils.Constants;
import com.stanfy.enroscar.goro.BoundGoro;

import java.util.ArrayList;
import java.util.Iterator;

public class ThirdPartyServicesListActivity extends AppCompatActivity
{
	private static final String TAG = ThirdPartyServicesListActivity.class.getSimpleName();
	ThirdPartyServicesArrayAdapter adapter;
	RelativeLayout emptyWithConnectionLayout;
	Button mAddServiceButton;
	Context mContext;
	RelativeLayout mEmptyLayout;
	private final BoundGoro goro;
	/**
	 * Set when a download starts and cleared in onRetrieveItemsFromPocketEvent; while it is true,
	 * refreshPocket and the update on open do nothing.
	 */
	private boolean mIsUpdatingAll;
	LinearLayout mListLayout;
	ListView mListView;
	RelativeLayout mLoadingLayout;
	ArrayList<ThirdPartyItemPojo> mThirdPartyListItems;
	Button refreshPocketBtn;
	SharedPreferences sharedPrefs;
	TextView unlockPluginLabel;

	public ThirdPartyServicesListActivity()
	{
		goro = com.stanfy.enroscar.goro.Goro.bindWith(this);

	}

	private void initLayoutComponents()
	{
		mListView = (ListView) findViewById(R.id.list);
		mListLayout = (LinearLayout) findViewById(R.id.list_layout);
		mLoadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		mEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyWithConnectionLayout = (RelativeLayout) findViewById(R.id.empty_layout_but_connected);
		mAddServiceButton = (Button) findViewById(R.id.add_first_third_party);
		refreshPocketBtn = (Button) findViewById(R.id.refresh_btn);
		unlockPluginLabel = (TextView) findViewById(R.id.unlock_plugin);
	}

	/**
	 * Rebuilds the list from the database. With show_read_third_party_services_list false, fully
	 * read items are dropped: an item with 120 of 120 words read is hidden, while one with 30 of
	 * 120 is kept. A returned list, even one left empty by the filter, shows the list layout. A
	 * null result shows the empty layout, or its connected variant when a token is saved.
	 */
	final void refreshList()
	{
		mThirdPartyListItems = DbFactory.getAllThirdPartyListItems();

		if (mThirdPartyListItems != null)
		{
			ArrayList arraylist = new ArrayList();
			Iterator iterator = mThirdPartyListItems.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					mThirdPartyListItems = arraylist;
					// A new adapter is built on each call with origin 0 (ORIGIN_THIRD_PARTY), so
					// the free limit of two enabled rows applies.
					adapter = new ThirdPartyServicesArrayAdapter(this, arraylist, 0);

					showLayout(R.id.list_layout);
					break;
				}
				ThirdPartyItemPojo thirdpartyitempojo = (ThirdPartyItemPojo) iterator.next();
				if (!sharedPrefs.getBoolean("show_read_third_party_services_list", false))
				{
					if (thirdpartyitempojo.mNumberOfReadWords < thirdpartyitempojo.mNumberOfWords)
					{
						arraylist.add(thirdpartyitempojo);
					}
				} else
				{
					arraylist.add(thirdpartyitempojo);
				}
			} while (true);

		} else
		{
			adapter = new ThirdPartyServicesArrayAdapter(this, new ArrayList(), 0);
			String pocket_access_token = sharedPrefs.getString("pocket_access_token", "");
			if (pocket_access_token != null && pocket_access_token.isEmpty()){
			    showLayout(R.id.empty_layout);
			}
            else
            {
            showLayout(R.id.empty_layout_but_connected);
		}
	}
	// Attached through runOnUiThread so calls coming from event-bus handlers still touch the view
	// on the UI thread.
	runOnUiThread(new SetAdapterRunnable(this));
	}

	/**
	 * Manual refresh: it needs a saved token and no download in progress, and it shows the loading
	 * layout and a toast; completion is announced only for UPDATE_MODE_NORMAL updates.
	 */
	final void refreshPocket()
	{
		if (!mIsUpdatingAll && !sharedPrefs.getString("pocket_access_token", "").isEmpty())
		{
			mIsUpdatingAll = true;
			showLayout(R.id.loading_layout);
			PocketHelper.retrieveItems(mContext, goro, Constants.UPDATE_MODE_NORMAL);
			Toast.makeText(mContext, R.string.updating, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The runnable goes through runOnUiThread, so callers on any thread may switch layouts.
	 */
	private void showLayout(int layoutId)
	{
		runOnUiThread(new LayoutStateRunnable(this, layoutId));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_third_party_list);
		initLayoutComponents();
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		mContext = this;

		// Opens the shared database before refreshList reads from it; onDestroy closes it.
		DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		// Writes the current value back, so the setting is stored with its false default on first
		// launch.
		sharedPrefs.edit().putBoolean("show_read_third_party_services_list", sharedPrefs.getBoolean("show_read_third_party_services_list", false)).apply();
		sharedPrefs.getBoolean("show_read_third_party_services_list", false);

		// Returning from the Pocket authorization page
		String intentAction = getIntent().getAction();
		// A VIEW intent whose scheme matches the redirect_uri sent by RequestTokenRequest starts
		// the second sign-in step, trading the saved request code for an access token.
		if (intentAction != null && intentAction.equals(Intent.ACTION_VIEW))
		{
			Uri uri = getIntent().getData();
			if(uri != null && uri.getScheme().equals("pocketapp32109"))
			{
				Toast.makeText(this, "Authenticating with Pocket...", Toast.LENGTH_SHORT).show();
				PocketHelper.getAccessToken(mContext);
			}
		}
		refreshList();
		mListView.setOnItemClickListener(new ItemClickListener(this));
		mListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		mAddServiceButton.setOnClickListener(new PocketLoginClickListener(this));
		refreshPocketBtn.setOnClickListener(new RefreshClickListener(this));
        // Users who have purchased don't see the unlock label; for everyone else, tapping it opens
        // the shop.
        if (sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false))
		{
			unlockPluginLabel.setVisibility(View.GONE);
		} else
		{
			unlockPluginLabel.setOnClickListener(new OpenShopClickListener(this));
		}
		String accessToken = sharedPrefs.getString("pocket_access_token", "");
		// When already signed in, items download in UPDATE_MODE_SILENT without the loading layout,
		// so the current list stays visible and no finished toast appears.
		if (!mIsUpdatingAll && accessToken != null && !accessToken.isEmpty())
		{
			mIsUpdatingAll = true;
			PocketHelper.retrieveItems(mContext, goro, Constants.UPDATE_MODE_SILENT);
			Log.i(TAG, "Updating on open");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		int i;
		int titleId;
		int iconId;
		getMenuInflater().inflate(R.menu.third_party_list, menu);
		// The first item's title and icon show what tapping it will do: while read items are shown
		// it offers to hide them, and the other way round. Ids 0 to 4 match the cases in
		// onOptionsItemSelected.
		if (sharedPrefs.getBoolean("show_read_third_party_services_list", false))
		{
			i = 0;
			iconId = R.drawable.ic_action_eye_closed;
			titleId = R.string.menu_hide_read;
		} else
		{
			i = 0;
			iconId = R.drawable.ic_action_eye_open;
			titleId = R.string.menu_show_read;
		}
		menu.add(i, i, i, titleId).setIcon(iconId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(i, 1, 1, R.string.third_party_update).setIcon(R.drawable.ic_action_reload).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(i, 2, 2, R.string.services_pocket_logout).setIcon(R.drawable.ic_action_exit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(i, 3, 3, R.string.delete_all_third_party).setIcon(R.drawable.ic_action_trash).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(i, 4, 4, R.string.help).setIcon(R.drawable.ic_action_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes the database opened in onCreate; onRestoreInstanceState reopens it only when the
		// field is null.
		if (DbFactory.db != null)
		{
			DbFactory.db.close();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		boolean flag2;
		flag2 = true;
		switch (menuitem.getItemId())
		{
			default:
				break;

            case android.R.id.home:
                finish();
                break;

            // Toggles the setting: a false flag leaves flag2 false and stores true, while a true
            // flag keeps flag2 true and stores false. The list is then rebuilt, and the item's
            // title and icon change to offer the opposite action.
            case 0:
                boolean flag = sharedPrefs.getBoolean("show_read_third_party_services_list", false);
                if(!flag)
                    flag2 = flag;
                sharedPrefs.edit().putBoolean("show_read_third_party_services_list", !flag2).apply();
                refreshList();

                if(!flag)
                {
                    menuitem.setTitle(R.string.menu_hide_read);
                    menuitem.setIcon(R.drawable.ic_action_eye_closed);
                    break;
                }
                menuitem.setTitle(R.string.menu_show_read);
                menuitem.setIcon(R.drawable.ic_action_eye_open);

                break;

			case 1:
				refreshPocket();
				break;

			case 2:
            // The logout dialog is built every time but shown only when a token is saved; its Yes
            // button runs ClearPocketLogoutListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.yes), new ClearPocketLogoutListener(this));
            builder.setNegativeButton(getResources().getString(R.string.no), new CancelDialogListener(this));
            builder.setTitle(getResources().getString(R.string.log_out_pocket_title));
            builder.setMessage(getResources().getString(R.string.log_out_pocket));
            AlertDialog alertdialog = builder.create();
            if (!sharedPrefs.getString("pocket_access_token", "").isEmpty())
            {
                alertdialog.show();
            }
            break;

			case 3:
            // Delete-all asks for confirmation whatever the sign-in state; its Yes button runs
            // DeleteAllThirdPartyListener, which keeps the token.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
            builder1.setCancelable(false);
            builder1.setPositiveButton(getResources().getString(R.string.yes), new DeleteAllThirdPartyListener(this));
            builder1.setNegativeButton(getResources().getString(R.string.no), new DeleteAllThirdPartyCancelListener(this));
            builder1.setTitle(getResources().getString(R.string.delete_all_third_party));
            builder1.setMessage(getResources().getString(R.string.delete_all_third_party_message));
            builder1.create().show();
            break;

			case 4:
                Intent intent = new Intent(mContext, com.priritro.blinkingread.help.HelpSimpleActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, 4);
                startActivity(intent);
                break;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public void onPause()
	{
		super.onPause();
        // Unregistered while paused, so Pocket events posted then don't reach this screen;
        // onResume registers again and calls refreshList to catch up.
        BlinkingReadApplication.getApplication().getEventBus().unregister(this);
	}

	@com.squareup.otto.Subscribe
	public void onResponseFromPocketEvent(ResponseFromPocketEvent responsefrompocketevent)
	{
		// Sign-in has finished, so items are fetched at once in UPDATE_MODE_NORMAL;
		// AuthorizeListener posts this event whether or not it saved a token.
		showLayout(R.id.loading_layout);
		PocketHelper.retrieveItems(mContext, goro, Constants.UPDATE_MODE_NORMAL);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle)
	{
		super.onRestoreInstanceState(bundle);
		if (DbFactory.db == null)
		{
			DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
		}
		refreshList();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		BlinkingReadApplication.getApplication().getEventBus().register(this);
		refreshList();
	}

	@com.squareup.otto.Subscribe
	public void onRetrieveItemsFromPocketEvent(RetrieveItemsFromPocketEvent retrieveitemsfrompocketevent)
	{
		// A download has finished: the list is rebuilt from the database and mIsUpdatingAll is
		// cleared so another refresh can start, but only normal-mode updates announce completion.
		refreshList();
		mIsUpdatingAll = false;
		if(retrieveitemsfrompocketevent.getUpdateMode() == Constants.UPDATE_MODE_NORMAL)
			runOnUiThread(new FinishedToastRunnable(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Goro is bound only while the activity is started; PocketHelper hands it to the items
		// response listener.
		goro.bind();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		goro.unbind();			
	}

	@com.squareup.otto.Subscribe
	public void onStopReadingItemEvent(StopReadingItemEvent stopreadingitemevent)
	{
		// Rebuilds the list when StopReadingItemEvent arrives, applying the read filter again to
		// the stored counts.
		refreshList();
	}
}
