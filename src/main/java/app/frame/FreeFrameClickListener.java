/*
 * Applies a built-in frame. On a tap it clears the activity's framesLayer, attaches a
 * FrameLayoutListener for this position to imageFrame, then has Glide load the frame resource into
 * imageFrame.
 */
package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import app.frame.core.AssetJsonReader;
import com.bumptech.glide.Glide;

public class FreeFrameClickListener implements View.OnClickListener {
    public final FreeFrameAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v){
        com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity activity = adapter.activity;
        int pos = position;
        activity.framesLayer.removeAllViews();
        // The listener is added before the load starts, so it is already in place for the layout
        // pass that follows the new image.
        activity.imageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(activity, pos));
        Glide.with(activity).load(AssetJsonReader.frameIds[pos]).into(activity.imageFrame);
    }



    public FreeFrameClickListener(FreeFrameAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
}
