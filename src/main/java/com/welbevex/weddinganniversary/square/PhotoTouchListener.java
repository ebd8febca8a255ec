/*
 * Moves the photo view in one of two ways: a one-finger drag adds the finger's movement to the
 * view's translation, and a two-finger gesture goes to ScaleGestureDetector, whose callback
 * rescales, rotates and shifts the same view around the point where the gesture began. Every event
 * reaches the detector first, and the pan runs only while the detector reports no gesture in
 * progress, so the two modes never move the view together. A touch-down also clears sticker
 * selection and slides away any open option panel through the activity. lastTouchX/Y and
 * activePointerId carry pointer state from one event to the next.
 */
package com.welbevex.weddinganniversary.square;

import android.view.MotionEvent;
import android.view.View;

import app.frame.editor.ScaleGestureDetector;
import app.frame.editor.Vector2D;

/**
 * Pans the user photo with one finger and hands two-finger scale and rotate to ScaleGestureDetector.
 * onTouch always returns true, so the view receives no click events.
 */
public class PhotoTouchListener implements View.OnTouchListener {

    public final SqaurePhotoFrameActivity activity;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Holds the id of the pointer that drives panning, or -1 when no pointer does.
     */
    public int activePointerId;
    public ScaleGestureDetector gestureHelper;
    /**
     * Lower bound for the scale clamp in ScaleRotateCallback.onScale.
     */
    public float minScale;
    public float maxScale;

    public PhotoTouchListener(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
        this.activePointerId = -1;
        this.gestureHelper = new ScaleGestureDetector(new ScaleRotateCallback());
        maxScale = 10.0f;
        // Scale values from 0.5 to 10 are accepted as they are; anything outside is clamped to
        // that range.
        minScale = 0.5f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the switch so that gestureHelper.inProgress already reflects this event when
        // ACTION_MOVE checks it.
        gestureHelper.onTouchEvent(v, event);
        float x;
        float y;
        int newPointerIndex = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);
                // Touching the photo counts as leaving sticker editing, so every sticker's handles
                // are hidden before the panels are closed.
                activity.deselectAllStickers();
                if (activity.frameOptions.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.frameOptions);
                }
                if (activity.stickerOptions.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.stickerOptions);
                }
                if (activity.textOptions.getVisibility() == View.VISIBLE) {
                    activity.SetInVisibility(activity.textOptions);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 when the tracked pointer is not in this event, for
                // example after UP or CANCEL has reset activePointerId to -1, and then the move is
                // ignored.
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    x = event.getX(pointerIndex);
                    y = event.getY(pointerIndex);
                    if (!gestureHelper.inProgress) {
                        // The delta is measured from the first touch point in view-local
                        // coordinates and lastTouchX/Y are not updated here. The view moves with
                        // the finger, so the finger stays over that same local point and each move
                        // only covers the remaining distance.
                        translateView(v, x - lastTouchX, y - lastTouchY);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Shifting by 8 is the pointer-index shift, so the mask and shift give the index
                // of the pointer that went up.
                int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;
                if (event.getPointerId(pointerIndex2) == activePointerId) {
                    // The lifted pointer was the active one: continue with the other pointer
                    if (pointerIndex2 == 0) {
                        // Takes index 1 when index 0 was lifted and index 0 otherwise. This is the
                        // other finger in a two-finger gesture; with three or more fingers it is
                        // simply the first one remaining.
                        newPointerIndex = 1;
                    }
                    x = event.getX(newPointerIndex);
                    y = event.getY(newPointerIndex);
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(newPointerIndex);
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, which turns a
     * local delta into a parent-space offset. For example, at scale 2 and rotation 0 a local dx of
     * 5 moves the view 10 pixels.
     */
    public final void translateView(View v, float dx, float dy) {
        float[] delta = new float[]{dx, dy};
        v.getMatrix().mapVectors(delta);
        v.setTranslationX(v.getTranslationX() + delta[0]);
        v.setTranslationY(v.getTranslationY() + delta[1]);
    }

    /**
     * Uses the focus point and span vector from the start of the gesture as the reference for the
     * shift and the angle on each later scale event.
     */
    public class ScaleRotateCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Despite the name, this is a span vector (the line between the two fingers), copied when
         * the gesture begins.
         */
        public Vector2D startMatrix = new Vector2D();
        public float startFocusX;
        public float startFocusY;

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector gesture) {
            this.startFocusX = gesture.focusX;
            this.startFocusY = gesture.focusY;
            this.startMatrix.set(gesture.currentSpanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector gesture) {
            float scaleF = gesture.getScaleFactor();
            float angle = Vector2D.getAngle(this.startMatrix, gesture.currentSpanVector);
            float dx = gesture.focusX - this.startFocusX;
            float dy = gesture.focusY - this.startFocusY;
            float pivotX = this.startFocusX;
            float pivotY = this.startFocusY;
            float minScale = PhotoTouchListener.this.minScale;
            float maxScale = PhotoTouchListener.this.maxScale;
            // Changing the pivot of a scaled or rotated view moves where its content is drawn. The
            // view's local origin is mapped before and after the change, and that difference is
            // taken off the translation. Example at scale 2: moving pivotX from 0 to 100 moves the
            // origin from 0 to 100 - 2*100 = -100, so translationX gains 100.
            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                // Move the pivot without visually shifting the view
                float[] before = new float[]{0.0f, 0.0f};
                view.getMatrix().mapPoints(before);
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                float[] after = new float[]{0.0f, 0.0f};
                view.getMatrix().mapPoints(after);
                float pivotDx = after[0] - before[0];
                float pivotDy = after[1] - before[1];
                view.setTranslationX(view.getTranslationX() - pivotDx);
                view.setTranslationY(view.getTranslationY() - pivotDy);
            }
            // dx/dy is the focus movement since the gesture began, in view-local terms, so two
            // fingers dragging together also pan the view.
            translateView(view, dx, dy);
            // The new scale is the current scale times the factor, clamped to [minScale,
            // maxScale]. Example: 9 * 1.5 = 13.5 becomes 10, and 0.6 * 0.5 = 0.3 becomes 0.5.
            scaleF = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleF));
            view.setScaleX(scaleF);
            view.setScaleY(scaleF);
            // The angle is added to the current rotation and wrapped into [-180, 180]. Example:
            // 170 + 20 = 190 becomes -170.
            angle += view.getRotation();
            if (angle > 180.0f) {
                angle -= 360.0f;
            } else if (angle < -180.0f) {
                angle += 360.0f;
            }
            view.setRotation(angle);
            return false;
        }
    }
}
