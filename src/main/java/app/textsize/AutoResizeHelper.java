package app.textsize;

import android.graphics.RectF;

import com.welbevex.weddinganniversary.autoresizetextsview.AutoResizeTextView;

/**
 * Wraps one text view; bounds is created once per helper and never reassigned.
 */
public final class AutoResizeHelper implements TextResizer {

    public final AutoResizeTextView textView;
    public final RectF bounds = new RectF();

    public AutoResizeHelper(AutoResizeTextView aTextView) {
        textView = aTextView;
    }
}
