package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

/**
 * Click listener that brings the clicked view to front and makes it the selected view.
 */

public class SelectionClickListener implements View.OnClickListener {
    public final SqaurePhotoFrameActivity activity;

    public SelectionClickListener(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is moved above its siblings before the selection changes.
        view.bringToFront();

        // When the selection changes, deselectTextStickers runs for the old view and again for the new
        // one. Clicking the selected view runs it once.
        if (activity.activeSticker != view) {
            activity.deselectTextStickers();
        }

        activity.activeSticker = view;
        activity.deselectTextStickers();
    }
}
