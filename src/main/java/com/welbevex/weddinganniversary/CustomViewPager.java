/*
 * A plain ViewPager with the two constructors needed to create it in code and to inflate it from
 * XML; it adds no behaviour of its own.
 */
package com.welbevex.weddinganniversary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the editors' option panels (frames, stickers, text).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
