/*
 * Positive button of the delete-feed confirmation: it fades the long-pressed row out over 600 ms,
 * and once the fade ends, removeFeed deletes the feed from the database and the list and restores
 * the row.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewPropertyAnimator;

import com.priritro.blinkingread.database.DbFactory;

class DeleteFeedConfirmListener implements DialogInterface.OnClickListener {
	final FeedOptionsClickListener owner;
	
	DeleteFeedConfirmListener(FeedOptionsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		ViewPropertyAnimator animator = owner.view.animate();
		animator.setDuration(600).alpha(0.0f);

	// withEndAction is only available from API 16
	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		animator.setListener(new DeleteFeedAnimationListener(this, dialog));
	else
		animator.withEndAction(new DeleteFeedEndActionRunnable(this, dialog));
}


/**
 * Runs when the fade ends, from either end callback: the database row goes first, then the adapter
 * entry, then the library refresh, so the redrawn list no longer holds the feed.
 */
final void removeFeed(final DialogInterface dialog) {
	 DbFactory.db.deleteFeed(owner.feed.getId());
	 owner.owner.activity.adapter.remove(owner.feed);
	 owner.owner.activity.adapter.notifyDataSetChanged();
	 owner.owner.activity.refreshLibrary();
	 // The row view stays in use after the fade, so its alpha goes back to 1 before the dialog
	 // closes.
	 owner.view.setAlpha(1.0f);
	 dialog.cancel();
}
	};
