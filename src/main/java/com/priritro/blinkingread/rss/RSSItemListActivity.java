package com.priritro.blinkingread.rss;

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
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingFeedItemEvent;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.tasks.GetRSSDataItemsCallableTask;
import com.squareup.otto.Subscribe;
import com.stanfy.enroscar.goro.BoundGoro;

import java.util.ArrayList;

/**
 * The activity manages RSS items for a given feed.
 */
public class RSSItemListActivity extends AppCompatActivity{
	
	Context mContext;
	long mFeedId = 0;
	RSSItemArrayAdapter adapter;
	ArrayList<RssItemPojo> mRssItems;
	ListView mListView;
	private final BoundGoro goro = com.stanfy.enroscar.goro.Goro.bindWith(this);
	static final String TAG = "RSSItemListActivity";
	SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss_item_list);

		
		mListView = (ListView) findViewById(R.id.list);
		// Show the Up button in the action bar.
		if (getSupportActionBar()!=null)
		  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Get the feed id
		mFeedId = getIntent().getLongExtra(Intent.EXTRA_TEXT, -1);
		String feedTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		// feedUrl is null when the extra is absent and is passed unchanged to the fetch task.
		String feedUrl = getIntent().getStringExtra("AFR_EXTRA_FEED_URL");
		setTitle(feedTitle);
		mContext = this;
		// Init the db
		DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
		// Get an instance of the sharedPref
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Get the boolean for the flag of showing or not finished items from preferences
		// Init the preferences to false the first time
		sharedPrefs.edit().putBoolean("show_read_rss_items", sharedPrefs.getBoolean("show_read_rss_items", false)).apply();
		sharedPrefs.getBoolean("show_read_rss_items", false);
		// Refresh the list content
		refreshList();
		// Configure the item click listener
		mListView.setOnItemClickListener(new RssItemClickListener(RSSItemListActivity.this));
		mListView.setOnItemLongClickListener(new RssItemLongClickListener(RSSItemListActivity.this));
		// Update the feed contents
		goro.schedule("q-rss-feed", new GetRSSDataItemsCallableTask(feedUrl, false, mFeedId)).subscribe(new FetchCallback(RSSItemListActivity.this));
		// The unlock button is always hidden
        TextView unlockView = (TextView) findViewById(R.id.unlock_plugin);
        sharedPrefs.getBoolean("IS_RSS_PURCHASED", false);
        if (true) {
  		    unlockView.setVisibility(View.GONE);
        } else {
        	// Set the listener
	        unlockView.setOnClickListener(new OpenShopClickListener(RSSItemListActivity.this));
        }
	}

	/**
	 * Implements the call to the db to refresh the content of an array adapter.
	 */
	final void refreshList(){
		// Initialize the Array Adapter
		mRssItems  = DbFactory.getAllFeedItemsFromFeed(mFeedId);
		// A null result gives an empty adapter, so the ListView always has an adapter set.
		if (mRssItems != null) {
			// Remove items upon preferences
			ArrayList<RssItemPojo> items = new ArrayList<RssItemPojo>();
			// The preference is read for each item, and with showing off an item is kept only
			// while read words are below total, e.g. 299 of 300 is kept, 300 of 300 is hidden, and
			// 0 of 0 is hidden.
			for (RssItemPojo rssItem : mRssItems){
				if (!sharedPrefs.getBoolean("show_read_rss_items", false)){
					// Keep only the items that are not fully read
					if (rssItem.getNumberOfReadWords() < rssItem.getNumberOfWords()){
						items.add(rssItem);
					}
				} else {
					items.add(rssItem);
				}
			}
			// The filtered list replaces the unfiltered one, and the new adapter holds this
			// filtered list.
			mRssItems = items;
			// Create the feed adapter
			adapter = new RSSItemArrayAdapter(this, mRssItems, false, RSSItemArrayAdapter.ORIGIN_RSS); 
		} else {
			// Create empty adapter
			adapter = new RSSItemArrayAdapter(this, new ArrayList<RssItemPojo>(), false, RSSItemArrayAdapter.ORIGIN_RSS); 
		}
		// A new adapter is built on every call; onCreate, onResume, onRestoreInstanceState, the
		// menu toggle and the stop-reading event all rebuild the list this way.
		mListView.setAdapter(adapter);
		return ;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.feed_items_list, menu);
		int titleId, iconId;
		// Obtain the toggle option for show/hide RSS feed items already read
		if (sharedPrefs.getBoolean("show_read_rss_items", false)){
		    // Prefs have true, so set hide captions
			titleId = R.string.menu_hide_read_rss_items;
			iconId = R.drawable.ic_action_eye_closed;
		} else {
		    // Prefs have false, so set show captions
			titleId = R.string.menu_show_read_rss_items;
			iconId = R.drawable.ic_action_eye_open;
		}
		// Check if the API level is > 10
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			menu.add(Menu.NONE, Menu.NONE, Menu.NONE, titleId).setIcon( iconId);
		} else {
		    // ActionBar menu
			menu.add(Menu.NONE, Menu.NONE, Menu.NONE, titleId).setIcon( iconId).setShowAsAction
				(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Close db
		DbAdapter db = DbFactory.db;
		// DbFactory.db is static and shared; onCreate always assigns a new DbAdapter, so the next
		// activity does not reuse this closed one.
		if (db!=null) db.close();
	}

	/**
	 * Handles the selection of an options menu item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Toggle show/hide captions
		if (id == Menu.NONE){
			// The toggle was added with id Menu.NONE (0) in onCreateOptionsMenu, so that id
			// identifies it here.
			boolean valuePref = sharedPrefs.getBoolean("show_read_rss_items", false);
			valuePref = !valuePref;
			sharedPrefs.edit().putBoolean("show_read_rss_items", valuePref).apply();
			// Refresh the list
			refreshList();
			// Title and icon show the opposite of the new value: while read items are shown, the
			// hide action is offered.
			if (valuePref ) {
				// Change the action title and drawable
				item.setTitle(R.string.menu_hide_read_rss_items);
				item.setIcon(R.drawable.ic_action_eye_closed);
			} else {
			    // Show
				item.setTitle(R.string.menu_show_read_rss_items);
				item.setIcon(R.drawable.ic_action_eye_open);
			}
		}
		// Button up of action bar
		if (id == android.R.id.home) {
			// Just exit
			finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onPause(){
		super.onPause();
		
		// Stop receiving Bus events
		BlinkingReadApplication.getApplication().getEventBus().unregister(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		//Restore db
		if (DbFactory.db==null){
			DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());
		}
		refreshList();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Begin to receive Bus events
		BlinkingReadApplication.getApplication().getEventBus().register(this);
		// Reloads on every resume so word counts changed on another screen show up.
		refreshList();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		goro.bind();
	}

	@Override
	protected void onStop() {
		super.onStop();
		goro.unbind();
	}
	
	/** 
	 * Implements the event dispatching handler.
	 * @param event The dispatched event.
	 */
	@Subscribe
	public void onStopReadingFeedItemEvent(StopReadingFeedItemEvent event) {
		Log.d(TAG,TAG + ".onStopReadingFeedItemEvent() ");
		// Rebuilds the list from the database when reading of an item stops, so word counts and
		// progress are current.
		refreshList();
	}	

}
