/*
 * Handles a tap in the unlocked frame list: Glide decodes the chosen frame as a bitmap and hands
 * it to FrameImageTarget for the activity.
 */
package app.frame.picker;

import android.view.View;

import app.frame.core.AssetJsonReader;

import com.bumptech.glide.Glide;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class UnlockClickListener implements View.OnClickListener {
    public final UnlockAdapter adapter;
    public final int position;

    public UnlockClickListener(UnlockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the adapter. Passing it to Glide.with ties the request to that
        // activity's lifecycle.
        final PortraitPhotoFrameActivity activity = adapter.activity;
        final int varposition = position;
        // Indexes AssetJsonReader.framePaths, the array UnlockAdapter lists. The loaded
        // result goes to FrameImageTarget.
        Glide.with(activity).asBitmap().load(AssetJsonReader.framePaths[varposition]).into(new FrameImageTarget(activity));
    }
}
