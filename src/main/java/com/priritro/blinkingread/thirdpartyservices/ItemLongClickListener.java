package com.priritro.blinkingread.thirdpartyservices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

/**
 * Offers, for one Pocket item, to mark it read (or unread when read to the end) and to open its
 * link. Without the purchase flag only positions 0 and 1 offer it.
 */
class ItemLongClickListener
	implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener
{
	final ThirdPartyServicesListActivity activity;
	ThirdPartyItemPojo item;

	ItemLongClickListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false) || position <= 1)
		{
			item = activity.mThirdPartyListItems.get(position);
			String[] operations = new String[] {
				activity.getString(item.mNumberOfReadWords >= item.mNumberOfWords ? R.string.third_party_mark_unread : R.string.third_party_mark_read),
				activity.getString(R.string.third_party_open_link)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
			builder.setTitle(item.mTitle);
			builder.setItems(operations, this);
			builder.show();
		}
		return true;
	}

	/**
	 * The rows of the menu built above: 0 marks read or unread, 1 opens the link.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		if (which == 0)
		{
			if (item.mNumberOfReadWords >= item.mNumberOfWords)
			{
				DbFactory.markThirdPartyItemAsUnRead(item.mId);
			} else
			{
				DbFactory.markThirdPartyItemAsRead(item.mId, item.mNumberOfWords);
			}
			activity.refreshList();
		} else if (URLUtil.isHttpsUrl(item.mSource) || URLUtil.isHttpUrl(item.mSource))
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.mSource)));
		}
		dialoginterface.dismiss();
	}
}
