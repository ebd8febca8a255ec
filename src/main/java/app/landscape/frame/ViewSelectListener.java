package app.landscape.frame;

import android.view.View;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

/**
 * Raises the tapped view above its siblings and makes it the selected one.
 */
public class ViewSelectListener implements View.OnClickListener {

    public final LandscapePhotoFrameActivity activity;

    public ViewSelectListener(LandscapePhotoFrameActivity landscapePhotoFrameActivity) {
        this.activity = landscapePhotoFrameActivity;
    }

    @Override
    public void onClick(View view) {
        view.bringToFront();
        // When the selection moves, clearEmptyText runs once with the old view still selected
        // and again with the new one.
        if (activity.selectedView != view) {
            activity.clearEmptyText();
        }
        activity.selectedView = view;
        activity.clearEmptyText();
    }
}
