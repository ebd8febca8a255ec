/*
 * Click listener for views on the editor canvas: the clicked view is raised above its siblings,
 * text stickers are deselected, and the view becomes the activity's active view.
 */
package app.frame.picker;

import android.view.View;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class FrameTouchListener implements View.OnClickListener {
    public final PortraitPhotoFrameActivity activity;

    public FrameTouchListener(PortraitPhotoFrameActivity portraitPhotoFrameActivity) {
        this.activity = portraitPhotoFrameActivity;
    }

    public void onClick(View view) {
        // bringToFront changes the child order, so the clicked view draws on top of the others.
        view.bringToFront();
        if (activity.activeView != view) {
            activity.deselectTextStickers();
        }
        activity.activeView = view;
        activity.deselectTextStickers();
    }
}
