/*
 * Shows the user's RSS feeds from the database and lets them add a feed, toggle showing fully read
 * feeds, update all feeds in the background, delete the list or open help. onCreate opens the
 * shared DbFactory database and wires views and listeners, and onDestroy closes it. onResume
 * rebuilds the list through refreshLibrary unless an import is running, and showLayout switches
 * between the list, loading and empty panels. Background updates go through a Goro instance bound
 * in onStart and unbound in onStop, while mIsImporting makes Back ask before leaving.
 */
package com.priritro.blinkingread.rss;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.priritro.blinkingread.help.HelpSimpleActivity;
import com.priritro.blinkingread.pojo.RssFeedPojo;
import com.priritro.blinkingread.tasks.GetRSSDataItemsCallableTask;
import com.stanfy.enroscar.goro.BoundGoro;
import com.stanfy.enroscar.goro.GoroListener;

import java.util.ArrayList;

public class RSSListActivity extends AppCompatActivity {
	static final String TAG = "RSSListActivity";
	/**
	 * Holds the feeds currently shown, after refreshLibrary's read filter; update-all iterates
	 * this same list, so hidden read feeds are not refetched.
	 */
	ArrayList<RssFeedPojo> mFeeds;
	RSSArrayAdapter adapter;
	ListView mListView;
	Context mContext;
	/**
	 * While true, onResume skips reloading and Back shows a confirmation; CancelImportListener
	 * sets it back to false.
	 */
	boolean mIsImporting = false;
	String mUrl = "";
	public static int taskCounter = 0;

	SharedPreferences sharedPrefs;
	//Loading screen
	RelativeLayout mLoadingLayout;
	RelativeLayout mEmptyListLayout;
	LinearLayout mListLayout;

	//RSS
	Button mRSSButton;

	/**
	 * Set to the number of feeds scheduled when update-all starts.
	 */
	int mNumFeedsToFetch = 0;
	/**
	 * Guards update-all, so a second tap while it is set schedules nothing more.
	 */
	boolean mIsUpdatingAll = false;

	/**
	 * Bound to this activity, and connected only between onStart's bind and onStop's unbind.
	 */
	final BoundGoro goro = com.stanfy.enroscar.goro.Goro.bindWith(this);

	/**
	 * Shows a dialog with one URL field; the positive button gets the EditText itself, so
	 * ImportUrlClickListener reads whatever text is there when pressed.
	 */
	final void addNewRssFeed() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.add_new_feed);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setHint("http://...");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(params);
		alert.setView(input);
		alert.setPositiveButton(R.string.add, new ImportUrlClickListener(this, input));

		AlertDialog dialog = alert.create();
		dialog.show();
	}

	/**
	 * Returns a new listener on each call; update-all registers one each time it starts.
	 */
	private GoroListener getGoroListener()
	{
		return new UpdateAllFeedsListener(this);
	}

	/**
	 * Reloads every feed from DbFactory and rebuilds the adapter. A null result, or a first feed
	 * whose id is not positive, gives an empty adapter and the empty-library panel. Otherwise,
	 * unless show_read_feeds is on, only feeds with fewer read items than items are kept: a feed
	 * with 10 items and 10 read is dropped, while one with 10 items and 7 read stays.
	 */
	final void refreshLibrary() {
		mFeeds = DbFactory.getAllFeeds();
		if (mFeeds != null) {
			// A first row with id 0 or less is taken to mean the database returned no real feeds.
			if (mFeeds.get(0).getId() > 0) {
				ArrayList<RssFeedPojo> tempFeedList = new ArrayList<RssFeedPojo>();
				for (RssFeedPojo feed : mFeeds) {
					if (!sharedPrefs.getBoolean("show_read_feeds", false))	{
						if (feed.getReadFeedItems() < feed.getFeedItems()) {
							tempFeedList.add(feed);
						}
					}
					else{
						tempFeedList.add(feed);
					}
				}
				// From here on mFeeds holds only the filtered feeds.
				mFeeds = tempFeedList;
				adapter = new RSSArrayAdapter(RSSListActivity.this, mFeeds);
			} else {
				adapter = new RSSArrayAdapter(RSSListActivity.this, new ArrayList<RssFeedPojo>());
				showLayout(R.id.empty_library_layout);
			}

		} else {
			adapter = new RSSArrayAdapter(RSSListActivity.this, new ArrayList<RssFeedPojo>());
			showLayout(R.id.empty_library_layout);
		}


		adapter.notifyDataSetChanged();
		mListView.setAdapter(adapter);
	}

	/**
	 * Makes exactly one of the three panels visible and hides the other two; an id matching no
	 * case changes nothing.
	 */
	final void showLayout(int LayoutToShow) {
		switch (LayoutToShow) {
			case R.id.loading_layout:
				Log.d(TAG, TAG + ".showLayout() -> Loading");
				mListLayout.setVisibility(View.GONE);
				mLoadingLayout.setVisibility(View.VISIBLE);
				mEmptyListLayout.setVisibility(View.GONE);
				break;
			case R.id.empty_library_layout:
				Log.d(TAG, TAG + ".showLayout() -> Empty");
				mListLayout.setVisibility(View.GONE);
				mLoadingLayout.setVisibility(View.GONE);
				mEmptyListLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.list_layout:
				Log.d(TAG, TAG + ".showLayout() -> List");
				mListLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisibility(View.GONE);
				mEmptyListLayout.setVisibility(View.GONE);
				break;
		}
	}



    @Override
    public void onBackPressed()
    {
    	// While importing, Back asks first; "yes" clears the flag and calls this method again,
    	// which then reaches super.
    	if (mIsImporting) {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			// confirm dialog
			alert.setCancelable(false);
			alert.setPositiveButton(getResources().getString(R.string.yes),
					new CancelImportListener(this, this));

			alert.setNegativeButton(getResources().getString(R.string.no),
					new CancelDialogClickListener(this));

			alert.setTitle(getResources().getString(R.string.cancel_import_title));
			alert.setMessage(getResources().getString(R.string.cancel_import_message));
			alert.create().show();
    	}
    	else{
    		super.onBackPressed();
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rss_list);
		mListView = (ListView) findViewById(R.id.list);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mContext = this;
		//Open database connection to RSS feeds
		DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Writes back the current value, or false if the key is absent, so the key always exists
		// in storage.
		sharedPrefs.edit().putBoolean("show_read_feeds", sharedPrefs.getBoolean("show_read_feeds", false)).apply();
		boolean showReadFeeds = sharedPrefs.getBoolean("show_read_feeds", false);

		//Loading Layout
		mListLayout = (LinearLayout) findViewById(R.id.list_layout);
		mLoadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		mEmptyListLayout = (RelativeLayout) findViewById(R.id.empty_library_layout);

		mRSSButton = (Button) findViewById(R.id.add_rss_btn);

		mRSSButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	addNewRssFeed();
			}
		});

		mListView.setOnItemClickListener(new FeedItemClickListener(this));

		mListView.setOnItemLongClickListener(new FeedLongClickListener(this));

		TextView unlockPlugin = (TextView) findViewById(R.id.unlock_plugin);

		// The unlock link is always hidden
		boolean shouldHideGetPlugin = sharedPrefs.getBoolean("IS_RSS_PURCHASED", false) || true;

		if (shouldHideGetPlugin) {
			unlockPlugin.setVisibility(View.GONE);
		} else {
			unlockPlugin.setOnClickListener(new FeedListOpenShopClickListener(this));
		}

		// Starts on the list panel; refreshLibrary in onResume switches to the empty panel when
		// there are no feeds.
		showLayout(R.id.list_layout);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feed_list, menu);
    	int res_id;
    	int show_string_id;
    	
    	// Get menu items resource id
    	if (sharedPrefs.getBoolean("show_read_feeds", false)) {
    		res_id = R.drawable.ic_action_eye_closed;
    		show_string_id = R.string.menu_hide_read_feeds;
    	} else {
    		res_id = R.drawable.ic_action_eye_open;
    		show_string_id = R.string.menu_show_read_feeds;
    	}

    	// Devices before Honeycomb have no action bar, so setShowAsAction is called only on newer
    	// versions.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	menu.add(Menu.NONE, 0, 0,	R.string.menu_add_feed)
    			.setIcon(R.drawable.ic_action_add);
        	menu.add(Menu.NONE, 1, 1,	show_string_id).setIcon(res_id);
			menu.add(Menu.NONE, 2, 2,	R.string.rss_update_all_feeds).setIcon(R.drawable.ic_action_reload);
			menu.add(Menu.NONE, 3, 3,	R.string.menu_delete_feed_list).setIcon(R.drawable.ic_action_trash);
			menu.add(Menu.NONE, 4, 4,	R.string.help).setIcon(R.drawable.ic_action_help);
        } else {
    		menu.add(Menu.NONE, 0, 0,	R.string.menu_add_feed)
    			.setIcon(R.drawable.ic_action_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        	menu.add(Menu.NONE, 1, 1,	show_string_id).setIcon(res_id).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.add(Menu.NONE, 2, 2,	R.string.rss_update_all_feeds).setIcon(R.drawable.ic_action_reload).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.add(Menu.NONE, 3, 3,	R.string.menu_delete_feed_list).setIcon(R.drawable.ic_action_trash).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			menu.add(Menu.NONE, 4, 4,	R.string.help).setIcon(R.drawable.ic_action_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (DbFactory.db != null)
			DbFactory.db.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			addNewRssFeed();
			break;
		// With the purchase, the flag is flipped, the list is filtered again and the item is
		// relabelled to offer the opposite action: turning showing on sets the "hide" title and
		// the closed-eye icon.
		case 1:
			if (sharedPrefs.getBoolean("IS_RSS_PURCHASED", false)) {
				boolean showReadFeeds = sharedPrefs.getBoolean("show_read_feeds", false);
				sharedPrefs.edit().putBoolean("show_read_feeds", !showReadFeeds).apply();
				refreshLibrary();
				if (!showReadFeeds) {
					item.setTitle(R.string.menu_hide_read_feeds);
					item.setIcon(R.drawable.ic_action_eye_closed);
				} else {
					item.setTitle(R.string.menu_show_read_feeds);
					item.setIcon(R.drawable.ic_action_eye_open);
				}
			}
			else{
				// Without the purchase, the preference is forced to true, the "show" title is set
				// and a notice explains the feature is unavailable.
				sharedPrefs.edit().putBoolean("show_read_feeds", true).apply();

				item.setTitle(R.string.menu_show_read_feeds);
				item.setIcon(R.drawable.ic_action_eye_open);

				Toast.makeText(mContext, R.string.plugin_free_not_available, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			// Skipped if an update-all is already running or no feeds were loaded; otherwise each
			// shown feed becomes a task on the shared "q-rss-update" queue with its URL and id,
			// and each task's errors go to RssUpdateErrorListener.
			if (!mIsUpdatingAll && mFeeds != null) {
				mIsUpdatingAll = true;
				mNumFeedsToFetch = mFeeds.size();

				// The listener is added before any task is scheduled.
				goro.addTaskListener(getGoroListener());
				for (final RssFeedPojo feed : mFeeds) {
					goro.schedule("q-rss-update",
							new GetRSSDataItemsCallableTask(feed.getFeedUrl(), false, feed.getId()))
							.subscribe(new RssUpdateErrorListener(this));
				}
			}
			break;
		case 3:
			// Deleting needs an explicit yes, because this dialog cannot be dismissed any other
			// way.
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			// confirm dialog
			alert.setCancelable(false);
			alert.setPositiveButton(getResources().getString(R.string.yes),
					new DeleteAllLibraryListener(this));

			alert.setNegativeButton(getResources().getString(R.string.no),
					new CancelDialogListener(this));

			alert.setTitle(getResources().getString(R.string.delete_all_feed));
			alert.setMessage(getResources().getString(R.string.delete_all_feed_message));
			alert.create().show();
			break;
		case 4:
			Intent help_intent =  new Intent(mContext, HelpSimpleActivity.class);
			help_intent.putExtra(Intent.EXTRA_TEXT, 3);
			startActivity(help_intent);
			break;
		// Finishes, then falls through to default.
		case android.R.id.home:
			finish();
		default:
			break;
		}
		// Every case, handled or not, also reaches the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
		// Recreates the database adapter if the static field is null when state is restored.
		if (DbFactory.db == null) {
			DbFactory.db = new DbAdapter(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, TAG + ".onResume()");
		// During an import the current panel is kept; otherwise the list is rebuilt from the
		// database each time the screen comes back.
		if (!mIsImporting)
			refreshLibrary();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with unbind in onStop, so the Goro connection is held only while the activity is
		// started.
		goro.bind();
	}

	@Override
	protected void onStop() {
		super.onStop();
		goro.unbind();
	}
}
