/*
 * Shows the names of the built-in system fonts as list rows, each drawn in its own typeface. A
 * dialog hosts it as its list adapter. getView builds a row once, caches its text view in a
 * FontViewHolder kept on the row's tag, and then fills the cached view on each call. The typeface
 * comes from the row's position, not from its text, so callers must pass the names in the order
 * the switch expects.
 */
package com.priritro.blinkingread.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;

public class FontArrayAdapter extends ArrayAdapter<String>
{
    private static final String TAG = "FontArrayAdapter";
    /**
     * Same array handed to the superclass; getCount and getView read this field rather than the
     * superclass's copy.
     */
    private String[] fontNames;
    private final Context mContext;

    public FontArrayAdapter(Context context, String[] fontNames)
    {
        super(context, R.layout.select_font_rowlayout, fontNames);
        this.mContext = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount()
    {
        // Row count is the length of the array passed in, so a four-name array gives four rows.
        return fontNames.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuse views
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.select_font_rowlayout, parent, false);
            FontViewHolder holder = new FontViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.font_name);

            convertView.setTag(holder);
        }

        // Tag is always a FontViewHolder here, because every view this adapter inflates gets one
        // before it is used.
        FontViewHolder holder = (FontViewHolder) convertView.getTag();

        holder.nameView.setText(fontNames[position]);


        // Position picks the typeface: 0 default, 1 monospace, 2 sans-serif, 3 serif. Only these
        // four positions call setTypeface.
        switch (position)
        {
            case 0:
                holder.nameView.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                holder.nameView.setTypeface(Typeface.MONOSPACE);
                break;
            case 2:
                holder.nameView.setTypeface(Typeface.SANS_SERIF);
                break;
            case 3:
                holder.nameView.setTypeface(Typeface.SERIF);
                break;
        }

        return convertView;
    }

    //we cache the elements of each row in a ViewHolder
    static class FontViewHolder
    {
        public TextView nameView;
    }
}
