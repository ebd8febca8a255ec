/*
 * Moves, scales and rotates the view it is attached to. One-finger drags change the view's
 * translation. Two-finger gestures go through ScaleGestureDetector to the inner
 * ScaleRotateListener, which pans, scales and turns the view around the gesture's focus point.
 * onTouch gives every event to the detector first, and a drag step is skipped while the detector
 * reports a gesture in progress, so the two never move the view on the same event. A touch-down
 * also hides sticker controls and closes any open option panel on the owning activity.
 */
package com.welbevex.weddinganniversary.landscape;

import android.view.MotionEvent;
import android.view.View;

import app.frame.editor.ScaleGestureDetector;
import app.frame.editor.Vector2D;

public class DragTouchListener implements View.OnTouchListener {
    public final LandscapePhotoFrameActivity activity;
    public ScaleGestureDetector scaleDetector;
    /**
     * Id of the finger that drives dragging. It is INVALID_POINTER_ID between gestures and passes
     * to the remaining finger when this one lifts.
     */
    public int activePointerId;
    public float lastX, lastY;
    /**
     * Bounds on the view's absolute scale, applied in onScale: 0.5 to 10 times its laid-out size.
     */
    public float minScale, maxScale;

    public DragTouchListener(LandscapePhotoFrameActivity activity) {
        this.activity = activity;
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
        this.scaleDetector = new ScaleGestureDetector(new ScaleRotateListener());
        this.maxScale = 10;
        this.minScale = 0.5f;
    }

    /**
     * Turns a delta measured in the view's own scaled and rotated coordinates into parent
     * coordinates before adding it to the translation; mapVectors applies the matrix without its
     * translation part. At scale 2, a local delta of (10, 0) becomes a 20 px move.
     */
    public final void translate(View v, float dx, float dy) {
        float[] delta = new float[] { dx, dy };
        v.getMatrix().mapVectors(delta);
        v.setTranslationX(v.getTranslationX() + delta[0]);
        v.setTranslationY(v.getTranslationY() + delta[1]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event first, so its inProgress flag is current when the move case
        // reads it.
        scaleDetector.onTouchEvent(v, event);

        final int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                // A touch on the photo deselects stickers and slides down whichever option panels
                // are open.
                activity.hideStickerControls();
                if (activity.frameOptionPanel.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.frameOptionPanel);

                }
                if (activity.stickerOptionPanel.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.stickerOptionPanel);
                }
                if (activity.textOptionPanel.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.textOptionPanel);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // If the tracked finger lifted, tracking passes to the other of the first two
                    // pointers and its position becomes the new reference, so the view does not
                    // jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                 {
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex == -1)
                        break;

                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    // Only drag while no scale/rotate gesture is running
                    if (!scaleDetector.inProgress) {
                        // lastX and lastY are not updated on move: x and y are in the view's own
                        // coordinates, and after translate the grabbed point sits back under the
                        // finger, so each step is measured from that same point.
                        final float dx = x - lastX;
                        final float dy = y - lastY;

                        translate(v, dx, dy);
                    }
                }
                break;
            }
        }

        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Records the focus point and span vector when a two-finger gesture begins. Each onScale then
     * pans by the focus movement since that start, multiplies the scale, and adds the angle
     * between the start and current span vectors.
     */
    public class ScaleRotateListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float focusX, focusY;
        public Vector2D startMatrix = new Vector2D();

        @Override
        public boolean onScaleBegin(View v, ScaleGestureDetector detector) {
            focusX = detector.focusX;
            focusY = detector.focusY;
            startMatrix.set(detector.currentSpanVector);
            return true;
        }

        @Override
        public boolean onScale(View v, ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            float rotate = Vector2D.getAngle(startMatrix, detector.currentSpanVector);
            float dx = detector.focusX - focusX;
            float dy = detector.focusY - focusY;
            float px = focusX;
            float py = focusY;

            // Clamped absolute scale: a factor of 1.5 on a view already at 8 gives 12, cut to 10;
            // 0.5 on 0.8 gives 0.4, raised to 0.5.
            scale = Math.max(minScale, Math.min(maxScale, scale * v.getScaleX()));
            // Move the pivot to the focus point without visually shifting the view
            if (v.getPivotX() != px || v.getPivotY() != py) {
                // Maps the view's origin to the parent before and after the pivot change;
                // subtracting the difference from the translation cancels the jump a new pivot
                // causes on a scaled or rotated view.
                float[] before = new float[] { 0, 0 };
                v.getMatrix().mapPoints(before);
                v.setPivotX(px);
                v.setPivotY(py);
                float[] after = new float[] { 0, 0 };
                v.getMatrix().mapPoints(after);
                float shiftY = after[1] - before[1];
                float shiftX = after[0] - before[0];
                v.setTranslationX(v.getTranslationX() - shiftX);
                v.setTranslationY(v.getTranslationY() - shiftY);
            }
            translate(v, dx, dy);
            v.setScaleX(scale);
            v.setScaleY(scale);
            float angle = v.getRotation() + rotate;
            // Keeps the angle within -180..180: 170 plus 20 gives 190, stored as -170.
            if (angle > 180.f)
                angle -= 360.f;
            else if (angle < -180.f)
                angle += 360.f;
            v.setRotation(angle);

            return false;
        }
    }
}
