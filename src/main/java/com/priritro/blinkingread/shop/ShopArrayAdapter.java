package com.priritro.blinkingread.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ShopItem;

import java.util.ArrayList;

/**
 * Custom arrayAdapter on listfragments for creating a listview with a thumbnail image
 */
public class ShopArrayAdapter extends ArrayAdapter<ShopItem> {

    private final static String TAG = ShopArrayAdapter.class.getSimpleName();
    //context
    private final Context mContext;
    //fields on the rows
    private final ArrayList<Integer> thumbnails = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> descriptions = new ArrayList<>();
    private final ArrayList<String> prices = new ArrayList<>();
    private final ArrayList<Boolean> isPurchased = new ArrayList<>();

    /**
     * ShopItem ArrayAdapter constructor
     */
    public ShopArrayAdapter(Context context, ArrayList<ShopItem> shopItems) {
        super(context, R.layout.shop_rowlayout, shopItems);
        this.mContext = context;
        if (shopItems != null) {
            for (ShopItem h : shopItems) {
                thumbnails.add(h.getImage());
                titles.add(h.getTitle());
                descriptions.add(h.getDescription());
                prices.add(h.getPrice());
                isPurchased.add(h.isPurchased());
            }
        }
    }

    /**
     * @return count the number of rows (lists in this case)
     */
    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * The main method on our arrayAdapter, returns a view per row with every item of the row set a value
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //set of elements on the row
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.shop_rowlayout, parent, false);
            viewHolder = new ViewHolder();
            //get the views of the row
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            viewHolder.title = (TextView) convertView.findViewById(androidx.legacy.v4.R.id.title);
            viewHolder.description = (TextView) convertView.findViewById(R.id.description);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        }
        if (titles.size() > 0) {
            //set the data to every component of the row
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.title.setText(titles.get(position));
            holder.description.setText(descriptions.get(position));
            holder.price.setText(isPurchased.get(position) ? mContext.getResources().getString(R.string.purchased) : prices.get(position));
            holder.thumbnail.setImageResource(thumbnails.get(position));
            if (isPurchased.get(position)) {
                holder.title.setEnabled(false);
                holder.description.setEnabled(false);
                holder.price.setEnabled(false);
                holder.thumbnail.setEnabled(false);
            }
        }
        return convertView;
    }


    /**
     * Static class that gives access to the elements of a row of the list,
     * in this case three text views and one image view
     */
    static class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView description;
        public TextView price;
    }
}
