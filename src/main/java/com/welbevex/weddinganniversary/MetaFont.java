/*
 * A plain AppCompatTextView with the two constructors needed to create it in code and to inflate
 * it from XML; it adds nothing of its own.
 */
package com.welbevex.weddinganniversary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view used as the retry button of the online frame and sticker lists.
 */
public class MetaFont extends AppCompatTextView {

    public MetaFont(Context context) {
        super(context);
    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
