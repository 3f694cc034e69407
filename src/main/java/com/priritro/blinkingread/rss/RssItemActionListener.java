/*
 * Acts on the choice made in the long-press menu that RssItemLongClickListener builds for one
 * item: position 0 toggles the read state, 1 emails the content, 2 shares the title and link, and
 * 3 opens the link. Position 0 opens a second yes/no dialog whose buttons receive this object, so
 * MarkReadToggleListener reads pojo and listener from here. The menu dialog is dismissed after
 * whichever choice is made.
 */
package com.priritro.blinkingread.rss;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.RssItemPojo;

class RssItemActionListener implements DialogInterface.OnClickListener {
	final RssItemLongClickListener listener;
	final RssItemPojo pojo;
	RssItemActionListener(RssItemLongClickListener listener, RssItemPojo pojo) {
		this.listener = listener;
		this.pojo 	  = pojo;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(DialogInterface dialog, int which) {
		// Created before the switch so the email and share cases can use it.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		switch (which) {
			case 0:
				// Mark as read, unread
				AlertDialog.Builder builder = new AlertDialog.Builder(
						listener.activity.mContext);

				builder.setPositiveButton(listener.activity.getResources().getString(R.string.yes),
						new MarkReadToggleListener(this));

				builder.setNegativeButton(listener.activity.getResources().getString(R.string.no),
						new MarkReadCancelListener(this));

				// Title and message use the same equality test as MarkReadToggleListener, so 50 of
				// 50 words read offers "unread" and 30 of 50 offers "read".
				String title = pojo.getNumberOfWords() == pojo.getNumberOfReadWords() ?
						listener.activity.getString(R.string.mark_feed_item_as_unread) :
						listener.activity.getString(R.string.mark_feed_item_as_read);

				String message = pojo.getNumberOfWords() == pojo.getNumberOfReadWords() ?
						 listener.activity.getString(R.string.mark_feed_item_as_unread_confirm) :
						 listener.activity.getString(R.string.mark_feed_item_as_read_confirm);

					builder.setTitle(title).setMessage(message);

				AlertDialog alert = builder.create();
				alert.show();
				break;
			case 1:
				// Send email with feed content
				sendIntent.setType("message/rfc822");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, pojo.getTitle());
				sendIntent.putExtra(Intent.EXTRA_TEXT, DbFactory.getFeedItemContent(pojo.getFeedId(), pojo.getId())
						+  "\n\n" + pojo.getLink());
				listener.activity.startActivity(sendIntent);
				break;
			case 2:
				// Sharing sends only the title and link as plain text, not the stored content.
				sendIntent.putExtra(Intent.EXTRA_TEXT, pojo.getTitle() + " - " + pojo.getLink());
				sendIntent.setType("text/plain");
				listener.activity.startActivity(sendIntent);
				break;
			case 3:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(pojo.getLink()));
				listener.activity.startActivity(intent);
		}
		// Dismisses the menu; in case 0, the confirmation dialog opened above stays on screen.
		dialog.dismiss();
	}
}
