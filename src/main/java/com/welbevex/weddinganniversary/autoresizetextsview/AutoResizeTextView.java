/*
 * Fitting runs from the setters and view callbacks: each clears the size cache when its change
 * makes stored sizes stale, then calls resizeText, which searches with fitSize and applies the
 * result through super.setTextSize, so the override is not entered again. Drawing happens in
 * onDraw: the fill shader goes on the paint before the normal text draw, and inner shadows are
 * painted afterwards over the laid-out text, each in its own layer. metrics and the collections
 * are created after the super constructor returns, so overrides reached during construction skip
 * fitting.
 */
package com.welbevex.weddinganniversary.autoresizetextsview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.textsize.AutoResizeHelper;
import app.textsize.TextMetrics;

/**
 * The text of a text sticker: its size is the largest, up to the size set with setTextSize, at
 * which the text fits the view's box. It is refitted whenever the box, the text or the typeface
 * changes, and by resizeText(). The text can be filled with a shader or a three-colour vertical
 * gradient, and drawn with inner shadows.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Its minSize, maxSize and precision bound the search in fitSize; maxLines is refreshed from
     * getMaxLines on every resize.
     */
    public TextMetrics metrics;
    /**
     * fitSize treats a negative result from its onTestSize as a size that fits.
     */
    public AutoResizeHelper sizeTester;
    /**
     * Off by default, so every resize runs the full search.
     */
    public boolean sizeCacheEnabled;
    /**
     * Fitted sizes by text, valid for the current box, typeface and upper size.
     */
    public HashMap<String, Float> sizeCache;
    public ArrayList<InnerShadow> innerShadows;
    /**
     * At most one of gradientColors and shader is set; each setter clears the other.
     */
    public int[] gradientColors;
    public Shader shader;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super returns, so calls made from the super constructor find metrics null
        // and skip fitting.
        sizeTester = new AutoResizeHelper(this);
        sizeCache = new HashMap<>();
        innerShadows = new ArrayList<>();
        // From 8sp up to the size the layout gives, in steps of half a pixel.
        metrics = new TextMetrics(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics()), getTextSize(), 0.5f, Integer.MAX_VALUE);
    }

    public void setEnableSizeCache(boolean enable) {
        // The cache is emptied on either switch, then the text is refitted at once.
        sizeCacheEnabled = enable;
        sizeCache.clear();
        resizeText();
    }

    /**
     * Sets the largest size the text may take.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (metrics == null) {
            // Still inside the super constructor.
            super.setTextSize(unit, size);
            return;
        }
        // Converted to pixels because fitSize and super.setTextSize below work in px; 20sp at a
        // scaled density of 2 becomes 40 px.
        metrics.maxSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Cached sizes were capped by the old maximum, so they are dropped.
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A new typeface changes glyph widths, so both the cache and the current size are stale.
        super.setTypeface(tf);
        if (metrics != null) {
            sizeCache.clear();
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The cache is not cleared here because it is keyed by the text itself.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (metrics != null) {
            resizeText();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change of size clears the cache, whose entries hold for one box.
        if (w != oldw || h != oldh) {
            sizeCache.clear();
            resizeText();
        }
    }

    /**
     * Sets the text size to the largest between metrics.minSize and metrics.maxSize at which the
     * text fits the box inside the padding. Does nothing before the view has a size.
     */
    public void resizeText() {
        // Compound padding also covers compound drawables, so the box is the area the text can
        // really use.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Read on every resize so a later setMaxLines counts in the next fit; zero or a negative
        // value means no limit.
        metrics.maxLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
        String key = getText().toString();
        // With the cache off, size stays null and the search always runs.
        Float size = sizeCacheEnabled ? sizeCache.get(key) : null;
        if (size == null) {
            size = fitSize(new RectF(0, 0, width, height));
            if (sizeCacheEnabled) {
                sizeCache.put(key, size);
            }
        }
        // Called on super, in px, so the override does not take the fitted size as a new maximum
        // and loop.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Binary search: lo always fits (or is the minimum), hi never fits.
     */
    public float fitSize(RectF space) {
        float lo = metrics.minSize;
        float hi = metrics.maxSize;
        // Without a search, the larger bound is returned when the maximum already fits or the
        // range is empty or inverted; min 16 and max 12 give 16.
        if (hi <= lo || sizeTester.onTestSize(hi, space) < 0) {
            return Math.max(lo, hi);
        }
        // Example: min 16, max 48, precision 0.5, text fits up to 30: 32 fails, 24, 28 and 30 fit,
        // 31 and 30.5 fail, and the gap of 0.5 ends the loop with 30.
        while (hi - lo > metrics.precision) {
            float mid = (lo + hi) / 2;
            if (sizeTester.onTestSize(mid, space) < 0) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // lo is returned rather than the last mid, so the result is a size that was tested to fit,
        // or the minimum if none was.
        return lo;
    }

    /**
     * Adds a shadow drawn inside the letters, offset by (dx, dy) and blurred by radius.
     */
    public void addInnerShadow(float radius, float dx, float dy, int color) {
        // Shadows accumulate in the order added and are each drawn in their own pass.
        innerShadows.add(new InnerShadow(radius, dx, dy, color));
        invalidate();
    }

    /**
     * Fills the text with a vertical gradient from top through center to bottom.
     */
    public void setGradientColors(int top, int center, int bottom) {
        gradientColors = new int[]{top, center, bottom};
        shader = null;
        invalidate();
    }

    /**
     * Fills the text with shader, for example a BitmapShader of a texture.
     */
    public void setShader(Shader shader) {
        this.shader = shader;
        gradientColors = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        TextPaint paint = getPaint();
        // The gradient and shadows are placed from this over the laid-out text rather than the
        // whole view.
        float top = getExtendedPaddingTop() + verticalOffset(layout);
        if (shader != null) {
            // The shader stays on the paint after drawing, so it is set afresh from the fields on
            // every frame.
            paint.setShader(shader);
        } else if (gradientColors != null) {
            // Over the text, or the box while the text is not laid out yet.
            float bottom = layout != null ? top + layout.getHeight() : getHeight() - getExtendedPaddingBottom();
            // Colours are spaced evenly: with text from y 20 to 80 the centre colour falls at y
            // 50, and CLAMP repeats the end colours outside that band.
            paint.setShader(new LinearGradient(0, top, 0, bottom, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
        super.onDraw(canvas);
        // Fetched again because super.onDraw may create the layout when there was none.
        layout = getLayout();
        if (innerShadows.isEmpty() || layout == null) {
            return;
        }
        // Each shadow: the letters in the shadow colour, less the letters moved by (dx, dy) and
        // blurred, which leaves the colour along the inner edges facing away from the offset.
        Shader fill = paint.getShader();
        int color = paint.getColor();
        paint.setShader(null);
        canvas.save();
        // Moves the origin to the text's top left, since Layout.draw draws from (0, 0), and undoes
        // scrolling.
        canvas.translate(getCompoundPaddingLeft() - getScrollX(), top - getScrollY());
        for (InnerShadow innerShadow : innerShadows) {
            // Each shadow gets its own offscreen layer, so DST_OUT cuts only into that shadow's
            // letters, not into the text already drawn.
            int layer = canvas.saveLayer(null, null);
            paint.setColor(innerShadow.color);
            layout.draw(canvas);
            // restoreToCount undoes this translation along with the layer, so offsets do not add
            // up across shadows.
            canvas.translate(innerShadow.dx, innerShadow.dy);
            // DST_OUT erases the first copy wherever the shifted, blurred copy has coverage, in
            // proportion to its alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setMaskFilter(new BlurMaskFilter(innerShadow.radius, BlurMaskFilter.Blur.NORMAL));
            layout.draw(canvas);
            // Reset before the layer is merged, so later drawing with this paint is normal.
            paint.setXfermode(null);
            paint.setMaskFilter(null);
            // Merges the remaining rim onto the canvas above the text.
            canvas.restoreToCount(layer);
        }
        canvas.restore();
        paint.setColor(color);
        paint.setShader(fill);
    }

    /**
     * Where the text starts below the top padding for the view's vertical gravity.
     */
    public int verticalOffset(Layout layout) {
        // Only TOP and BOTTOM are told apart; every other vertical gravity is treated as centred.
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (layout == null || gravity == Gravity.TOP) {
            return 0;
        }
        int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Text as tall as the box or taller is never shifted up; the offset stays 0.
        if (textHeight >= boxHeight) {
            return 0;
        }
        // Box 100 px and text 40 px give 60 for BOTTOM and 30 when centred.
        return gravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) / 2;
    }

    /**
     * Fixed settings for one shadow: blur radius and offset in pixels, colour as an ARGB int.
     */
    public static class InnerShadow {
        public final float radius;
        public final float dx;
        public final float dy;
        public final int color;

        public InnerShadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
