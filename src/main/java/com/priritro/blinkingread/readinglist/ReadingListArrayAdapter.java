/*
 * Binds reading-list items into rows that show the id, title, source, a read/total word count and
 * a circular progress value. Rows are recycled through a ViewHolder kept in each row's tag, so
 * inflation and view lookups happen only for a new row. Each bind also reads the purchase flag
 * from default preferences; without it, rows after the second are shown disabled.
 */
package com.priritro.blinkingread.readinglist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.utils.ArrayAdapterHelper;
import com.f2prateek.progressbutton.ProgressButton;

import java.util.ArrayList;

public class ReadingListArrayAdapter extends ArrayAdapter<ReadingListItemPojo> {
    /**
     * The constructor stores here the same list reference it passes to the superclass, and
     * getCount and getView read from this field.
     */
    ArrayList<ReadingListItemPojo> mReadingListItems = new ArrayList<ReadingListItemPojo>();
    private final Context mContext;
    private final SharedPreferences sharedPrefs;

    public ReadingListArrayAdapter(Context context, ArrayList<ReadingListItemPojo> readingListItems, boolean showReadItems) {
        super(context, R.layout.reading_list_rowlayout,readingListItems);

        this.mContext = context;
        this.mReadingListItems = readingListItems;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public int getCount() {
        // The row count comes from mReadingListItems rather than from ArrayAdapter's own count.
        return mReadingListItems.size();
    }

    static class ViewHolder {
        public TextView idView;
        public TextView titleView;
        public TextView sourceView;
        public TextView wordsView;
        public ProgressButton progressButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // recycle views
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from (mContext);
            // With a null parent, the layout_ attributes on the row layout's root are not applied
            // at inflation.
            rowView = inflater.inflate(R.layout.reading_list_rowlayout, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.idView = (TextView) rowView.findViewById(R.id.reading_list_row_item_id);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.reading_list_row_title);
            viewHolder.sourceView = (TextView) rowView.findViewById(R.id.reading_list_row_source);
            viewHolder.wordsView = (TextView) rowView.findViewById(R.id.reading_list_row_number_of_words);
            viewHolder.progressButton =(ProgressButton) rowView.findViewById(R.id.progressCircle);

            // The same drawable is set for the pinned, unpinned and shadow states only when a row
            // is first created, and recycled rows keep it.
            viewHolder.progressButton.setPinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
            viewHolder.progressButton.setUnpinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
            viewHolder.progressButton.setShadowDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));

            rowView.setTag(viewHolder);
        }

        // Every field below is set on each call, for new and recycled rows alike, so a reused row
        // never shows the previous item's values.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.idView.setText(String.valueOf(mReadingListItems.get(position).mId));
        holder.titleView.setText(mReadingListItems.get(position).mTitle);
        holder.sourceView.setText(mReadingListItems.get(position).mSource);
        // For example, 120 read words out of 500 shows as 120/500.
        String wordCountText = mReadingListItems.get(position).mNumberOfReadWords +
                "/" + mReadingListItems.get(position).mNumberOfWords;
        holder.wordsView.setText(wordCountText);

        // ArrayAdapterHelper derives the ring's progress value from the read and total word
        // counts.
        int progress = ArrayAdapterHelper.getProgress(mReadingListItems.get(position).mNumberOfReadWords,
                mReadingListItems.get(position).mNumberOfWords);
        holder.progressButton.setProgress(progress);

        // The flag is read again for each row, so a purchase made while the list is on screen
        // applies on the next bind.
        boolean premiumVersion = sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
        if (!premiumVersion) {
            // Positions are zero-based, so without the purchase rows 0 and 1 stay enabled and row
            // 2 onward is disabled; the else branch re-enables a recycled row that was disabled at
            // a later position.
            if (position > 1) {
                holder.titleView.setEnabled(false);
                holder.sourceView.setEnabled(false);
                holder.wordsView.setEnabled(false);
                holder.progressButton.setEnabled(false);
            }
            else {
                holder.titleView.setEnabled(true);
                holder.sourceView.setEnabled(true);
                holder.wordsView.setEnabled(true);
                holder.progressButton.setEnabled(true);
            }
        }
        else {
            holder.titleView.setEnabled(true);
            holder.sourceView.setEnabled(true);
            holder.wordsView.setEnabled(true);
            holder.progressButton.setEnabled(true);
        }

        return rowView;
    }
}
