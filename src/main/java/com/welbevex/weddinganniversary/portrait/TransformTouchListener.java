/*
 * Moves, scales and rotates the photo in the frame slot. One finger drags the view by its
 * translation; every event also goes to app.frame.editor's ScaleGestureDetector, whose callbacks
 * in ScaleGestureHandler scale, rotate and shift the view around the gesture focus. A first touch
 * also makes the owning activity hide all sticker handles and option panels. downX, downY and
 * activePointerId carry state between events, and the detector's inProgress flag stops one-finger
 * dragging during a two-finger gesture.
 */
package com.welbevex.weddinganniversary.portrait;

import android.view.MotionEvent;
import android.view.View;

import app.frame.editor.ScaleGestureDetector;
import app.frame.editor.Vector2D;

public class TransformTouchListener implements View.OnTouchListener {
    /**
     * Id of the finger that drives dragging; -1 means none, set at construction and on up or
     * cancel.
     */
    public int activePointerId;
    public final PortraitPhotoFrameActivity owner;
    /**
     * Receives every event before onTouch's own handling and calls ScaleGestureHandler.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Touch point at down, in the view's own untransformed coordinates. Because dragging moves the
     * view with the finger, the local position returns near this point, so x - downX on each move
     * is only the movement not yet applied.
     */
    public float downX, downY;
    public float maxScale = 10.0f;
    /**
     * Scale is clamped to [0.5, 10].
     */
    public float minScale = 0.5f;

    /**
     * Two-finger handling: stores the focus and span vector at gesture start, then measures focus
     * movement and rotation from them on every update.
     */
    public class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public Vector2D startMatrix;
        public float startFocusX;
        public float startFocusY;

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {

           // Start values that each onScale call measures from.
           this. startFocusX = detector.focusX;
           this. startFocusY = detector.focusY;
           this. startMatrix.set(detector.currentSpanVector);
            return true;
        }

        public ScaleGestureHandler() {
            this.startMatrix = new Vector2D();
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            // The new scale multiplies the view's current scaleX by the detector's factor; the
            // rotation comes from Vector2D.getAngle of the start and current span vectors.
            float scaleFactor = detector.getScaleFactor();
            float rotation = Vector2D.getAngle(startMatrix, detector.currentSpanVector);
            // Focus movement since the gesture began, applied through translateView below.
            float dx = (detector.focusX - startFocusX);
            float dy = (detector.focusY - startFocusY);
            float focusX = startFocusX;
            float focusY = startFocusY;

             // Clamped to the field limits: scaleX 8 with factor 1.5 gives 12, cut to 10; scaleX
             // 0.6 with factor 0.5 gives 0.3, raised to 0.5.
             final float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));

            // Move the pivot to the gesture focus without visually shifting the view
            if (view.getPivotX() != (float)focusX || view.getPivotY() != (float)focusY) {
                float[] before = new float[2];
                float[] point = new float[2];
                point[0] = 0;
                point[1] = 0;
                // Maps the local origin to parent coordinates before and after the pivot change;
                // moving the pivot shifts where a scaled or rotated view is drawn.
                view.getMatrix().mapPoints(before, point);

                view.setPivotX((float)focusX);
                view.setPivotY((float)focusY);

                point[0] = 0;
                point[1] = 0;
                view.getMatrix().mapPoints(point);
                // Subtracting that shift from the translation keeps the view where it was on
                // screen.
                view.setTranslationX(view.getTranslationX() -(point[0] - before[0]));
                view.setTranslationY(view.getTranslationY() - (point[1] - before[1]));
            }


            // Applied before the new scale is set, so the move is mapped with the previous scale
            // and rotation.
            translateView(view, dx, dy);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // The rotation is kept in [-180, 180]: 170 plus 20 gives 190, stored as -170.
            float r = view.getRotation() + rotation;
            if (r > 180) {
                r = r - 360;
            } else if (r < -180) {
                r = r + 360;
            }
            view.setRotation(r);
            return false;
        }
    }

    /**
     * The local delta goes through mapVectors, which applies the view's scale and rotation but not
     * its translation, giving parent-space movement. At scale 2 a 10 px screen move is 5 px
     * locally and maps back to 10 px of translation.
     */
    public final void translateView(View view, float dx, float dy) {
        float[] vec = new float[2];
        vec[0] = dx;
        vec[1] = dy;
        view.getMatrix().mapVectors(vec);

        view.setTranslationX(view.getTranslationX() + vec[0]);
        view.setTranslationY(view.getTranslationY() + vec[1]);
    }

    /**
     * Always returns true, so this view keeps receiving the rest of each gesture.
     */
    public boolean onTouch(View view, MotionEvent event) {
        float x;
        int index;
        int pointerIndex;
        int pointerId;
        // The detector sees each event first, so its inProgress flag is current when the move case
        // checks it.
        this.scaleDetector.onTouchEvent(view, event);
        int action = event.getAction();
        // The raw action's low byte is the masked action, so this AND gives the same value as
        // getActionMasked(): 0 down, 1 up, 2 move, 3 cancel, 4 outside, 6 pointer up.
        switch (event.getActionMasked() & action) {
            // A first finger down records the start point and active pointer, then clears all
            // selection in the owner.
            case 0:

                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.activePointerId = event.getPointerId(0);
                    // Handles are hidden and any open panel slides away, so touching the photo
                    // closes every editing tool.
                    this.owner.deselectAll();

                    if (this.owner.frameOptions.getVisibility() == 0) {
                        this.owner.SetInVisibility(this.owner.frameOptions);
                    }
                    if (this.owner.stickerOptions.getVisibility() == 0) {
                        this.owner.SetInVisibility(this.owner.stickerOptions);
                    }
                    if (this.owner.textOptions.getVisibility() == 0) {
                        this.owner.SetInVisibility(this.owner.textOptions);
                    }
                break;
            // Up and cancel end dragging by clearing the active pointer.
            case 1:
            case 3:

                    if (this.owner.hasImage) {

                    }
                    this.activePointerId = -1;
                break;
            case 2:
                    // findPointerIndex returns -1 when the active pointer is not in this event,
                    // for example after an up reset it, and then nothing moves.
                    pointerIndex = event.findPointerIndex(this.activePointerId);
                    if (pointerIndex != -1) {
                        x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);

                        // No drag while a two-finger gesture is running, so the two handlers do
                        // not both move the view.
                        if (!this.scaleDetector.inProgress) {
                            translateView(view, x - this.downX, y - this.downY);
                        }
                    }
                break;
            // ACTION_OUTSIDE is ignored.
            case 4:
                break;
            case 6:
                    // Bits 0xff00 hold the index of the finger that lifted; shifting by 8 gives
                    // it, for example 0x106 gives index 1.
                    index = (65280 & action) >> 8;
                    pointerId = event.getPointerId(index);
                    if (pointerId == this.activePointerId) {
                        // If the driving finger lifted, the other of indexes 0 and 1 takes over,
                        // so only the first two fingers are considered.
                        index = index == 0 ? 1 : 0;
                        float newPrimaryDownX = event.getX(index);
                        float newPrimaryDownY = event.getY(index);
                        // The down point is reset to the new finger's position so the view does
                        // not jump on its next move.
                        this.downX = newPrimaryDownX;
                        this.downY = newPrimaryDownY;
                        this.activePointerId = event.getPointerId(index);
                        break;
                    }
                break;
        }

        return true;
    }

    /**
     * owner is kept for deselectAll and for the three option panels that touch hides.
     */
    public TransformTouchListener(PortraitPhotoFrameActivity owner) {
        this.owner = owner;
        this.activePointerId = -1;
        this.scaleDetector = new ScaleGestureDetector(new ScaleGestureHandler());
    }
}
