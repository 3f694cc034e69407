/*
 * Shows an action menu for one item on long press, and the choice is handled by
 * RssItemActionListener. Unpurchased users get the menu only for positions 0 and 1. The order in
 * which entries are added sets the positions that the action listener switches on.
 */
package com.priritro.blinkingread.rss;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssItemPojo;

import java.util.ArrayList;

class RssItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final RSSItemListActivity activity;
    RssItemLongClickListener(RSSItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> av, View v, int pos,
                                   long id) {
    	// Returning true still consumes the long press, so a locked row neither shows the menu nor
    	// passes the press on.
    	if (!activity.sharedPrefs.getBoolean("IS_RSS_PURCHASED", false) && pos > 1)
    		return true;

		final RssItemPojo pojo = activity.mRssItems.get(pos);
		 ArrayList<String> menu = new ArrayList<String>();
		 
		 // The first entry's label follows the read state: 80 of 80 words read offers "mark
		 // unread".
		 if (pojo.getNumberOfWords() == pojo.getNumberOfReadWords())
			 menu.add(activity.getString(R.string.mark_feed_item_as_unread));
		 else
			 menu.add(activity.getString(R.string.mark_feed_item_as_read));

		 // These three must stay at positions 1 to 3 to match the cases in RssItemActionListener.
		 menu.add(activity.getString(R.string.send_email_feed));
		 menu.add(activity.getString(R.string.share_feed));
		 menu.add(activity.getString(R.string.open_link_in_browser));

		 ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity.mContext, android.R.layout.simple_list_item_1, menu);
		 AlertDialog.Builder builder = new AlertDialog.Builder(
				 activity.mContext);
		 builder.setAdapter(arrayAdapter, new RssItemActionListener(this, pojo));
		 
		 builder.setTitle(pojo.getTitle());
		 builder.setCancelable(true);
		 AlertDialog dialog = builder.create();
		 dialog.show();
		 // Returning true marks the long press as handled.
		 return true;
	}
}
