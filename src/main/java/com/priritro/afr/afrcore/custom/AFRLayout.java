package com.priritro.afr.afrcore.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.priritro.afr.afrcore.R;

/**
 * A LinearLayout that inflates the AFR layout into itself
 */
public class AFRLayout extends LinearLayout {

    /**
     * Constructor inflating the view
     *
     * @param context  Context to use
     * @param attrs    AttributeSet
     */
    public AFRLayout(Context context, AttributeSet attrs) {
        // Inflates afr_layout and attaches it as this view's child, so this class holds the
        // children directly.
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.afr_layout,this,true);
    }

    public AFRLayout(Context context)
    {
        super(context);
    }
}
