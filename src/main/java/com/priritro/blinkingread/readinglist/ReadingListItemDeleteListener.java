/*
 * Deletes a reading-list item once the user confirms. The pressed row fades out over 600 ms, and
 * only when the fade ends does removeItem delete the database record, drop the item from the
 * adapter and refresh the list.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewPropertyAnimator;

import com.priritro.blinkingread.database.DbFactory;

class ReadingListItemDeleteListener implements DialogInterface.OnClickListener {
	final ReadingListItemMenuListener	owner;

	ReadingListItemDeleteListener(ReadingListItemMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, int id) {
		ViewPropertyAnimator animator = owner.view.animate();
		animator.setDuration(600).alpha(0f);

		// withEndAction needs JELLY_BEAN, so older versions get an Animator listener instead; both
		// paths end in removeItem.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			animator.setListener(new DeleteAnimationListener(this, dialog));
		} else {
			animator.withEndAction(new DeleteRunnable(this, dialog));
		}
	}

	final void removeItem(DialogInterface dialog) {
		DbFactory.db.deleteReadingListItem(owner.item.mId);
		owner.owner.fragment.adapter.remove(owner.item);
		owner.owner.fragment.adapter.notifyDataSetChanged();
		owner.owner.fragment.refreshList();
		// Restores full opacity because the list may reuse the faded row view for another item.
		owner.view.setAlpha(1f);
		dialog.cancel();
	}
}
