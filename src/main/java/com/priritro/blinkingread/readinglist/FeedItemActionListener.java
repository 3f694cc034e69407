/*
 * Carries out the option picked from the feed item long-press menu for one RssItemPojo. Option 0
 * opens a yes/no confirmation whose Yes listener reads this object's item and owner. Options 1 to
 * 3 launch an email, share or browser intent from the owning fragment. The menu dialog is
 * dismissed after every pick, including an index outside 0 to 3.
 */
package com.priritro.blinkingread.readinglist;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.RssItemPojo;

/**
 * Handles the feed item long-press menu. which is the tapped row index, in the order
 * FeedItemLongClickListener adds the options.
 */
class FeedItemActionListener implements DialogInterface.OnClickListener {
	final FeedItemLongClickListener	owner;
	final RssItemPojo			item;

	FeedItemActionListener(FeedItemLongClickListener owner, RssItemPojo item) {
		this.owner = owner;
		this.item = item;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent sendIntent;
		switch (which) {
			case 0:
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.mContext);
				builder.setPositiveButton(owner.fragment.getResources().getString(R.string.yes), new MarkFeedItemReadListener(this));
				builder.setNegativeButton(owner.fragment.getResources().getString(R.string.no), new MarkFeedItemReadCancelListener(this));
				builder.setTitle(R.string.mark_feed_item_as_read).setMessage(R.string.mark_feed_item_as_read_confirm);
				builder.create().show();
				break;
			case 1:
				sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type marks the payload as an email message; the body is the
				// stored feed content, then a blank line, then the item link.
				sendIntent.setType("message/rfc822");
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, item.getTitle());
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, DbFactory.getFeedItemContent(item.getFeedId(), item.getId()) + "\n\n" + item.getLink());
				owner.fragment.startActivity(sendIntent);
				break;
			case 2:
				sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The plain-text share carries only the title and link, joined as "Title - link".
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, item.getTitle() + " - " + item.getLink());
				sendIntent.setType("text/plain");
				owner.fragment.startActivity(sendIntent);
				break;
			case 3:
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(item.getLink()));
				owner.fragment.startActivity(browserIntent);
				break;
			default:
				break;
		}
		// This closes only the option list; the confirmation shown in case 0 is a separate dialog
		// and stays open until answered.
		dialog.dismiss();
	}

}
