/*
 * On a frame tap, clears the activity's frames container and registers a FrameLayoutListener on
 * the frame view's layout. Glide then loads the chosen entry of AssetJsonReader.landscapeFrames
 * into that frame view. FrameFragment gives FrameAdapter this same array, so the position indexes
 * it directly.
 */
package app.landscape.frame;

import android.view.View;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import app.frame.core.AssetJsonReader;

public class FrameClickListener implements View.OnClickListener {
    public final int position;
    public final FrameAdapter adapter;

    public FrameClickListener(final FrameAdapter owner, final int position) {
        this.adapter = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LandscapePhotoFrameActivity lsf = adapter.activity;
        int pos = position;

        lsf.framesContainer.removeAllViews();
        lsf.frameView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(lsf, pos));
        Glide.with(lsf).load(AssetJsonReader.landscapeFrames[pos]).into(lsf.frameView);


    }
}
