/*
 * Handles a choice from a feed's long-press menu by opening a yes/no confirmation for that action.
 * Index 0 asks to mark the feed read and index 1 asks to delete it, each with its own confirm and
 * cancel listener. Those listeners get this object so they can reach the feed, the row view and,
 * through owner, the activity.
 */
package com.priritro.blinkingread.rss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RssFeedPojo;

class FeedOptionsClickListener implements DialogInterface.OnClickListener {
		final FeedLongClickListener owner;
		final RssFeedPojo feed;
		/**
		 * Row that was long-pressed; the delete confirmation fades it out and later restores its
		 * alpha.
		 */
		final View view;
		
		FeedOptionsClickListener(FeedLongClickListener owner, RssFeedPojo feed, View view) {
			this.owner = owner;
			this.feed = feed;
			this.view = view;
		}

		public void onClick(DialogInterface dialog, int item) {
	        // Any other index opens no confirmation and just closes the menu.
	        switch (item){
	        case 0: { //mark as read
	            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.mContext);
	            builder.setPositiveButton(owner.activity.getResources().getString(R.string.yes), new MarkFeedReadConfirmListener(this));
	    		builder.setNegativeButton(owner.activity.getResources().getString(R.string.no), new MarkFeedReadCancelListener(this));
	    		builder.setTitle(R.string.mark_feed_as_read)
	    			.setMessage(R.string.mark_feed_as_read_confirm);
	           	builder.create().show();
	            break;
	        }
	        case 1: { //delete
	            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.mContext);
	            builder.setPositiveButton(owner.activity.getResources().getString(R.string.yes), new DeleteFeedConfirmListener(this));
	    		builder.setNegativeButton(owner.activity.getResources().getString(R.string.no), new DeleteFeedCancelListener(this));
	    		builder.setTitle(owner.activity.getString(R.string.delete, feed.getTitle()))
	    			.setMessage(R.string.delete_feed_confirm);
	           	builder.create().show();
	            break;
	        }
	        }
	        // The menu closes after any choice, while the confirmation dialog that was already
	        // shown stays open.
	        dialog.dismiss();
		}
	}
