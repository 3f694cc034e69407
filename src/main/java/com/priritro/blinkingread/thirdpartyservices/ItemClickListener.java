package com.priritro.blinkingread.thirdpartyservices;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.AFRFlowHelper;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

/**
 * Opens a Pocket item in the reader, where it was left, or from the beginning when it was read to
 * the end. Without the purchase flag only positions 0 and 1 open.
 */
class ItemClickListener
	implements AdapterView.OnItemClickListener
{
	final ThirdPartyServicesListActivity activity;

	ItemClickListener(ThirdPartyServicesListActivity thirdpartyserviceslistactivity)
	{
		activity = thirdpartyserviceslistactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false) || position <= 1)
		{
			ThirdPartyItemPojo item = activity.mThirdPartyListItems.get(position);
			int startPosition = item.mNumberOfReadWords >= item.mNumberOfWords ? 0 : item.mNumberOfReadWords;
			// Null while the article's text has not been fetched yet.
			Intent intent = AFRFlowHelper.callToAFRFlowForThirdPartyItem(item, startPosition, activity.mContext);
			if (intent != null)
			{
				activity.startActivity(intent);
			} else
			{
				Toast.makeText(activity.mContext, R.string.third_party_no_content, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
