/*
 * Feeds ScaleGestureDetector hand-built multi-pointer MotionEvents and checks what its listener
 * receives. The gesture begins only when a second pointer goes down. Each later move reports a
 * scale factor, the angle of the current span against the span saved at the start, and the focus
 * point. Lifting the second pointer ends the gesture. The listener writes into final arrays
 * because an anonymous class can only change captured state through a final reference.
 */
package app.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleGestureDetectorTest {

    /**
     * An event with pointers 0, 1, ... at the given x, y pairs.
     */
    private static MotionEvent event(int action, float... xy) {
        // Coordinates come as x, y pairs, so four floats build two pointers, and each pointer's id
        // equals its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0, so the events carry no timing between them.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoMovingPointersGiveScaleFactorAngleAndFocusUntilOneLifts() {
        final Vector2D start = new Vector2D();
        final float[] seen = new float[5];
        final boolean[] ended = new boolean[1];
        // Like the editors' listeners: keep the start span, and return false from onScale.
        ScaleGestureDetector detector = new ScaleGestureDetector(new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
                start.set(detector.currentSpanVector);
                return true;
            }

            @Override
            public boolean onScale(View view, ScaleGestureDetector detector) {
                seen[0] = detector.getScaleFactor();
                seen[1] = Vector2D.getAngle(start, detector.currentSpanVector);
                seen[2] = detector.focusX;
                seen[3] = detector.focusY;
                seen[4]++;
                // The expected 2.0 below is the final span of 200 over the starting span of 100.
                // It is not taken over the middle move's span of about 70.7, so the factor here is
                // measured against the span kept from the start.
                return false;
            }

            @Override
            public void onScaleEnd(View view, ScaleGestureDetector detector) {
                ended[0] = true;
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        // POINTER_DOWN and POINTER_UP must carry the index of the pointer that changed in the
        // action's index bits, and shifting 1 there names pointer index 1.
        int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        detector.onTouchEvent(view, event(MotionEvent.ACTION_DOWN, 100, 100));
        // A single moving finger never starts a scale gesture.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 120, 100));
        assertFalse(detector.inProgress);
        detector.onTouchEvent(view, event(MotionEvent.ACTION_POINTER_DOWN | secondPointer, 100, 100, 200, 100));
        assertTrue(detector.inProgress);

        // The second finger swings from 100 px right of the first to 200 px below it.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 100, 100, 150, 150));
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        // seen[4] counts calls to onScale, so two moves give 2.
        assertEquals(2, seen[4], 0);
        assertEquals(2.0f, seen[0], 0.001f);
        // The span turns from (100, 0) to (0, 200). With y growing downwards that is a +90 degree
        // turn, and the focus is the midpoint (100, 200) of (100, 100) and (100, 300).
        assertEquals(90.0f, seen[1], 0.001f);
        assertEquals(100.0f, seen[2], 0.001f);
        assertEquals(200.0f, seen[3], 0.001f);

        // Lifting pointer 1 leaves a single finger, which ends the gesture and calls onScaleEnd.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_POINTER_UP | secondPointer, 100, 100, 100, 300));
        assertFalse(detector.inProgress);
        assertTrue(ended[0]);
    }
}
