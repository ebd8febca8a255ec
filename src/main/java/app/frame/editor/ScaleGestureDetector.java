/*
 * Tracks a two-finger gesture from the raw touch stream of a view and reports it to a listener.
 * onTouchEvent routes each action: pointer-down starts a gesture through begin, pointer-up and the
 * end of the touch close it through end, and moves are measured by measure before onScale is
 * called. The tracked fingers, focus, span and baseline are public fields, which the listener
 * reads through the detector it is handed.
 */
package app.frame.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a two-finger gesture on a view: where its focus (the fingers' midpoint) is, the vector
 * between the fingers, and how far their distance has grown.
 * <p>
 * The gesture begins when a second finger goes down (onScaleBegin) and ends when one of its two
 * fingers lifts or the touch ends (onScaleEnd). On each move onScale is called; getScaleFactor()
 * is the current span over the span the last accepted move left. A listener that returns true
 * from onScale accepts the move; one that returns false keeps measuring from the gesture's start.
 */
public class ScaleGestureDetector {

    public final SimpleOnScaleGestureListener listener;
    /**
     * True only between an onScaleBegin that returned true and the next end; moves are ignored
     * while it is false.
     */
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public final Vector2D currentSpanVector = new Vector2D();
    /**
     * Distance between the two tracked fingers at the last measure.
     */
    public float currentSpan;
    /**
     * Baseline for getScaleFactor, set at begin and after each accepted onScale.
     */
    public float previousSpan;
    /**
     * Pointer ids, not indexes, because a finger's index in an event can change as other fingers
     * go up and down.
     */
    public int firstPointerId = MotionEvent.INVALID_POINTER_ID;
    public int secondPointerId = MotionEvent.INVALID_POINTER_ID;

    public ScaleGestureDetector(SimpleOnScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Current span over previous span; 1 before any spread.
     */
    public float getScaleFactor() {
        // Example: fingers 100 px apart at the baseline and 150 px now give 1.5; a zero baseline,
        // with both fingers on one spot, gives 1 instead of dividing by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1.0f;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // A first finger down, the last finger up or a cancel closes any gesture still open.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                end(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger going down during a gesture does not restart it.
                if (!inProgress) {
                    begin(view, event, -1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event, so its index is handed to begin to be
                // skipped.
                int lifted = event.getActionIndex();
                int liftedId = event.getPointerId(lifted);
                // Lifting a finger that is not one of the tracked two leaves the gesture alone.
                if (inProgress && (liftedId == firstPointerId || liftedId == secondPointerId)) {
                    end(view);
                    // A third finger still down carries the gesture on with the remaining one.
                    begin(view, event, lifted);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // measure fails when a tracked id is missing from this event, and that move is
                // then skipped.
                if (inProgress && measure(event)) {
                    if (listener.onScale(view, this)) {
                        // Accepting moves the baseline, so each factor is relative to the last
                        // accepted move: spans 100, 110 and 121, each accepted, give 1.1 twice.
                        previousSpan = currentSpan;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a gesture on the first two pointers other than the one at skipIndex.
     */
    public void begin(View view, MotionEvent event, int skipIndex) {
        // Both ids are cleared first, so with fewer than two other fingers secondPointerId stays
        // invalid and no gesture starts.
        firstPointerId = MotionEvent.INVALID_POINTER_ID;
        secondPointerId = MotionEvent.INVALID_POINTER_ID;
        // Only the first two fingers by index are taken; any others are ignored.
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            if (firstPointerId == MotionEvent.INVALID_POINTER_ID) {
                firstPointerId = event.getPointerId(i);
            } else if (secondPointerId == MotionEvent.INVALID_POINTER_ID) {
                secondPointerId = event.getPointerId(i);
            }
        }
        if (secondPointerId == MotionEvent.INVALID_POINTER_ID || !measure(event)) {
            return;
        }
        // The starting span becomes the baseline, so the first getScaleFactor inside onScale
        // compares against it.
        previousSpan = currentSpan;
        // A listener that returns false here leaves inProgress false, so no moves are reported
        // until another finger goes down.
        inProgress = listener.onScaleBegin(view, this);
    }

    public void end(View view) {
        // The guard makes onScaleEnd run once per accepted gesture, even when a pointer-up end is
        // followed by an up or cancel.
        if (inProgress) {
            inProgress = false;
            listener.onScaleEnd(view, this);
        }
    }

    /**
     * Reads focus and span from the two tracked pointers; false if either is missing.
     */
    public boolean measure(MotionEvent event) {
        // findPointerIndex gives -1 for an id that is not in this event.
        int first = event.findPointerIndex(firstPointerId);
        int second = event.findPointerIndex(secondPointerId);
        if (first == -1 || second == -1) {
            return false;
        }
        float x0 = event.getX(first);
        float y0 = event.getY(first);
        float x1 = event.getX(second);
        float y1 = event.getY(second);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        // Kept as a vector as well as a length, so the listener can also read the direction
        // between the fingers.
        currentSpanVector.set(x1 - x0, y1 - y0);
        currentSpan = currentSpanVector.length();
        return true;
    }

    /**
     * Extend and override the callbacks wanted; onScaleBegin accepts the gesture by returning
     * true.
     */
    public static class SimpleOnScaleGestureListener {

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }
}
