/*
 * On a tap, has Glide decode the frame resource at the stored position and hands the result to a
 * FrameBitmapTarget built on the host activity.
 */
package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import app.frame.core.AssetJsonReader;
import com.bumptech.glide.Glide;

public class LockedFrameClickListener implements View.OnClickListener {
    public final LockedFrameAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity activity = adapter.activity;
        int pos = position;
        // pos indexes AssetJsonReader.framePaths, the array LockedFrameFragment gave the adapter,
        // so list and click stay in step.
        Glide.with(activity).asBitmap().load(AssetJsonReader.framePaths[pos]).into(new FrameBitmapTarget(activity));
    }

    public LockedFrameClickListener(LockedFrameAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
}
