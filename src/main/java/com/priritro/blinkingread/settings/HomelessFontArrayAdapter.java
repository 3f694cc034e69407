/*
 * Builds the rows of the downloadable-font dialog, drawing each font name in that font and at its
 * own text size. getView reuses rows through a holder kept on the row's tag. It then looks up the
 * row's filename and size in two resource arrays by the same position as the name. Row 0 uses the
 * system default typeface, and every other row loads its typeface from the app's assets. Both
 * resource arrays must be at least as long as the name array.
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

public class HomelessFontArrayAdapter extends ArrayAdapter<String>
{
    private static final String TAG = "HomelessFontArrayAdapter";
    private String[] fontNames;
    private final Context mContext;

    public HomelessFontArrayAdapter(Context context, String[] fontNames)
    {
        super(context, R.layout.select_font_rowlayout, fontNames);
        this.mContext = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount()
    {
        // Rows come only from the names array; the filename and size arrays are indexed by these
        // same positions but never bound the count.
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
            HomelessFontViewHolder viewHolder = new HomelessFontViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.font_name);

            convertView.setTag(viewHolder);
        }

        HomelessFontViewHolder holder = (HomelessFontViewHolder) convertView.getTag();

        // Both lookup arrays are read from resources on every getView call rather than kept in a
        // field.
        String[] fontFilenames;
        int[] fontSizes;


        fontFilenames = mContext.getResources().getStringArray(R.array.homeless_font_filename);
        fontSizes = mContext.getResources().getIntArray(R.array.homeless_font_size_dialog_adapter);
        Typeface typeface = null;


        // Row 0 is the default entry and has no asset file, so its filename slot is never read.
        if (position == 0)
        {
            typeface = Typeface.DEFAULT;
        }
        else
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontFilenames[position]);


        holder.nameView.setText(fontNames[position]);
        // Sizes are whole numbers from an int array, and setTextSize takes them as scaled pixels.
        holder.nameView.setTextSize(fontSizes[position]);
        holder.nameView.setTypeface(typeface);

        return convertView;
    }

    //we cache the elements of each row in a ViewHolder
    static class HomelessFontViewHolder
    {
        public TextView nameView;
    }
}
