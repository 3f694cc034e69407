/*
 * Builds list rows that each show a thumbnail image and a description from RateItem objects. The
 * constructor copies both values from each item into two parallel lists. getCount and getView read
 * those lists, not the superclass's items. Rows are reused through a holder stored on the row's
 * tag.
 */
package com.priritro.blinkingread.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.RateItem;

import java.util.ArrayList;

public class RateArrayAdapter extends ArrayAdapter<RateItem>
{
	private static final String TAG = "RateArrayAdapter";
	/**
	 * Index i of this list and of thumbnails always come from the same item, because both are
	 * filled in the same loop.
	 */
	private final ArrayList<String> descriptions = new ArrayList<String>();
	private final ArrayList<Integer> thumbnails = new ArrayList<Integer>();
	private final Context mContext;

	public RateArrayAdapter(Context context, ArrayList<RateItem> items) {
		super(context, R.layout.rate_rowlayout, items);
		mContext = context;

		// With a null list both copies stay empty, so getCount returns 0 and no row is built.
		if (items != null)
		{
			for (RateItem data : items)
			{
				descriptions.add(data.getDescription());
				thumbnails.add(data.getImage());
			}
		}

	}

	@Override
	public int getCount()
	{
		// Count comes from the copied list, so items added to the adapter after construction do
		// not change it.
		return descriptions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse views
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.rate_rowlayout, parent, false);
			// Create internal views holder
			// for faster rendering
			RateViewHolder viewHolder = new RateViewHolder();
			viewHolder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			viewHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(viewHolder);
		}

		RateViewHolder holder = (RateViewHolder) convertView.getTag();		
		// The thumbnail is stored as an int and passed as a drawable resource id.
		holder.thumbnailView.setImageResource(thumbnails.get(position));
		holder.descriptionView.setText(descriptions.get(position));

		return convertView;
	}

	//we cache the elements of each row in a ViewHolder
	static class RateViewHolder {
		public ImageView thumbnailView;
		public TextView descriptionView;
	}
}
