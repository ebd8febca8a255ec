/*
 * Handles a tap on a frame thumbnail in three steps: it clears the activity's frame container,
 * registers a layout listener on the frame image, and loads the chosen frame resource into that
 * image.
 */
package app.frame.picker;

import android.view.View;

import app.frame.core.AssetJsonReader;

import com.bumptech.glide.Glide;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter holder;
    public final int position;

    public FrameClickListener(FrameAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final PortraitPhotoFrameActivity activity = holder.activity;
        final int varposition = position;
        activity.framesContainer.removeAllViews();
        // The listener is registered before the load starts, so it is already attached when the
        // new drawable triggers a layout pass.
        activity.frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new PortraitFrameLayoutListener(activity, varposition));
        // Indexes AssetJsonReader.frameResIds, the same array FrameAdapter lists, so position
        // selects the tapped frame.
        Glide.with(activity).load(AssetJsonReader.frameResIds[varposition]).into(activity.frameImage);
    }
}
