package app.textsize;

import android.graphics.RectF;

/**
 * Tells whether a text size fits a box; AutoResizeTextView searches sizes with it.
 */
public interface TextResizer {

    /**
     * Negative if the text at textSize (px) fits availableSpace, positive if it does not.
     */
    int onTestSize(float textSize, RectF availableSpace);
}
