/*
 * Extends PointF with one static helper, getAngle, which measures the signed turn from one vector
 * to another.
 */
package app.frame.editor;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between the two fingers of a gesture.
 */
public class Vector2D extends PointF {

    public Vector2D() {
    }

    /**
     * The angle in degrees, in [-180, 180], that turns a onto b; positive is clockwise on screen
     * (y grows downwards). Example: (1, 0) to (0, 1) gives 90.
     */
    public static float getAngle(Vector2D a, Vector2D b) {
        // Each atan2 lies in (-180, 180], so the raw difference lies in (-360, 360) and one wrap
        // brings it back; (-1, 1) to (-1, -1) gives -135 - 135 = -270, then 90.
        double degrees = Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
