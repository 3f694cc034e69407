/*
 * Runs the option picked from a reading-list item's long-press menu. Rows 0 and 2 open a second
 * yes/no dialog whose listeners reach back into this object for item, view and owner. Row 1 opens
 * the item's source in a browser. The menu itself is dismissed after any pick, including an
 * unknown index.
 */
package com.priritro.blinkingread.readinglist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;

/**
 * Handles the reading-list item long-press menu. which is the row index, in the order
 * ReadingListItemLongClickListener builds the options.
 */
class ReadingListItemMenuListener implements DialogInterface.OnClickListener {
	final ReadingListItemLongClickListener	owner;
	final ReadingListItemPojo              item;
	/**
	 * The pressed list row, kept so that a confirmed delete can fade it out and then restore its
	 * opacity.
	 */
	final View                             view;

	ReadingListItemMenuListener(final ReadingListItemLongClickListener owner, ReadingListItemPojo item, View view) {
		this.owner = owner;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.mContext);
				builder.setPositiveButton(owner.fragment.getResources().getString(R.string.yes), new ReadingListItemToggleReadListener(this));
				builder.setNegativeButton(owner.fragment.getResources().getString(R.string.no), new ReadingListItemToggleCancelListener(this));
				// Title and message use the same equality test as the menu label, so the prompt
				// matches what ReadingListItemToggleReadListener will do when Yes is pressed.
				String title = item.mNumberOfWords == item.mNumberOfReadWords ? owner.fragment.getString(R.string.mark_item_as_unread)
						: owner.fragment.getString(R.string.mark_item_as_read);
				String message = item.mNumberOfWords == item.mNumberOfReadWords ? owner.fragment.getString(R.string.mark_item_as_unread_confirm) : owner.fragment
						.getString(R.string.mark_item_as_read_confirm);
				builder.setTitle(title).setMessage(message);
				builder.create().show();
				break;
			case 1:
				// Only http or https sources open in the browser; any other source, such as a file
				// path, shows the no-URL toast instead.
				final boolean validUrl = URLUtil.isHttpsUrl(item.mSource) || URLUtil.isHttpUrl(item.mSource);
				if (validUrl) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(item.mSource));
					owner.fragment.startActivity(browserIntent);
				} else {
					Toast.makeText(owner.fragment.mContext, R.string.no_url_found, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(owner.fragment.mContext);
				deleteBuilder.setPositiveButton(owner.fragment.getResources().getString(R.string.yes), new ReadingListItemDeleteListener(this));
				deleteBuilder.setNegativeButton(owner.fragment.getResources().getString(R.string.no), new ReadingListItemDeleteCancelListener(this));
				// The delete title formats R.string.delete with the item title as its argument.
				deleteBuilder.setTitle(owner.fragment.getString(R.string.delete, item.mTitle)).setMessage(R.string.delete_item_confirm);
				deleteBuilder.create().show();
				break;
			default:
				break;
		}
		dialog.dismiss();
	}
}
