package app.textsize;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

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

    /**
     * Lays the text out at textSize in the space's width, with the view's line spacing, and
     * stores the laid-out text's size in bounds. It fits when its lines, height and widest line
     * stay within the space and textView.metrics.maxLines.
     */
    @Override
    public int onTestSize(float textSize, RectF availableSpace) {
        TextPaint paint = new TextPaint(textView.getPaint());
        paint.setTextSize(textSize);
        CharSequence text = textView.getText();
        StaticLayout layout = new StaticLayout(text, paint, (int) availableSpace.width(), Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true);
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        bounds.set(0, 0, widest, layout.getHeight());
        if (layout.getLineCount() > textView.metrics.maxLines
                || bounds.height() > availableSpace.height() || bounds.width() > availableSpace.width()) {
            return 1;
        }
        return -1;
    }
}
