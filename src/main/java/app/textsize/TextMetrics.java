/*
 * Holds the limits for fitting text: minimum and maximum size, precision, and a line cap that
 * AutoResizeHelper.onTestSize compares against the laid-out line count.
 */
package app.textsize;

public final class TextMetrics {

    public float minSize;

    public float maxSize;

    public float precision;

    public int maxLines;

    public TextMetrics(float aMinSize,
                       float aMaxSize,
                       float aPrecision,
                       int aMaxLines) {
        this.minSize = aMinSize;
        this.maxSize = aMaxSize;
        this.precision = aPrecision;
        this.maxLines = aMaxLines;
    }
}
