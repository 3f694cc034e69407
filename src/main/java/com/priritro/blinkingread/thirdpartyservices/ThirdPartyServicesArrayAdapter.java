/*
 * Binds stored third-party items to rows showing id, title, source, read and total word counts and
 * a progress circle, and disables rows the user has not paid for. getView recycles rows through a
 * ViewHolder kept in each view's tag. The purchase flags are read from shared preferences each
 * time a row is bound, so a purchase shows on the next redraw. The origin chosen at construction
 * selects which purchase flag applies.
 */
package com.priritro.blinkingread.thirdpartyservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.priritro.blinkingread.utils.ArrayAdapterHelper;
import com.f2prateek.progressbutton.ProgressButton;

import java.util.ArrayList;

public class ThirdPartyServicesArrayAdapter extends ArrayAdapter<ThirdPartyItemPojo>
{
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{

		public TextView itemId;
		public TextView numberOfWords;
		public ProgressButton progressButton;
		public TextView subtitle;
		public TextView title;
	}


	private final Context mContext;
	/**
	 * The same list handed to ArrayAdapter, so clear() on the adapter also empties what getCount
	 * reports.
	 */
	ArrayList<ThirdPartyItemPojo> mThirdPartyItems = new ArrayList<ThirdPartyItemPojo>();
	private final int mOrigin;
	private final SharedPreferences sharedPrefs;
	/**
	 * ORIGIN_THIRD_PARTY limits unpaid use to the first two rows; ORIGIN_READINGLIST disables
	 * every row while unpaid.
	 */
	public static final int ORIGIN_THIRD_PARTY = 0;
	public static final int ORIGIN_READINGLIST = 1;

	public ThirdPartyServicesArrayAdapter(Context ctx, ArrayList<ThirdPartyItemPojo> thirdPartyItems, int origin) {
		super(ctx, R.layout.third_party_rowlayout, thirdPartyItems);
		mContext = ctx;
		mThirdPartyItems = thirdPartyItems;
		mOrigin = origin;
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	}


	@Override
	public int getCount(){
		return mThirdPartyItems.size();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
		// Only a newly inflated row needs its children looked up and the progress button's pinned,
		// unpinned and shadow drawables swapped for transparent_pixel; a recycled row already
		// carries them.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.third_party_rowlayout, null);
			ViewHolder viewholder = new ViewHolder();
			viewholder.itemId = (TextView) convertView.findViewById(R.id.row_item_id);
			viewholder.title = (TextView) convertView.findViewById(R.id.row_title);
			viewholder.subtitle = (TextView) convertView.findViewById(R.id.row_subtitle);
			viewholder.numberOfWords = (TextView) convertView.findViewById(R.id.row_number_of_words);
			viewholder.progressButton = (ProgressButton) convertView.findViewById(R.id.progressCircle);
			viewholder.progressButton.setPinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
			viewholder.progressButton.setUnpinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
			viewholder.progressButton.setShadowDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
			convertView.setTag(viewholder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.itemId.setText(String.valueOf(mThirdPartyItems.get(position).mId));
		holder.title.setText(mThirdPartyItems.get(position).mTitle);
		holder.subtitle.setText(mThirdPartyItems.get(position).mSource);
		
		// Shows read words over total words, e.g. 30 read of 120 gives "30/120".
		holder.numberOfWords.setText((new StringBuilder(String.valueOf(mThirdPartyItems.get(position).mNumberOfReadWords))).append("/").append(mThirdPartyItems.get(position).mNumberOfWords).toString());

		int progress = ArrayAdapterHelper.getProgress(mThirdPartyItems.get(position).mNumberOfReadWords, mThirdPartyItems.get(position).mNumberOfWords);
		holder.progressButton.setProgress(progress);

		// Without the purchase only the first two third-party items stay enabled
		if (mOrigin == ORIGIN_THIRD_PARTY && !sharedPrefs.getBoolean("IS_THIRD_PARTY_PURCHASED", false))
		{
			// Positions are zero-based, so rows 0 and 1 stay enabled and row 2 onward is disabled;
			// the else branch re-enables a recycled row that was disabled at a later position.
			if (position> 1)
			{
				holder.title.setEnabled(false);
				holder.subtitle.setEnabled(false);
				holder.numberOfWords.setEnabled(false);
				holder.progressButton.setEnabled(false);
			}
			else
			{
				holder.title.setEnabled(true);
				holder.subtitle.setEnabled(true);
				holder.numberOfWords.setEnabled(true);
				holder.progressButton.setEnabled(true);

			}

		} else if (mOrigin == ORIGIN_READINGLIST && !sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false))
		{
			holder.title.setEnabled(false);
			holder.subtitle.setEnabled(false);
			holder.numberOfWords.setEnabled(false);
			holder.progressButton.setEnabled(false);

		}
		return convertView;

	}
}
