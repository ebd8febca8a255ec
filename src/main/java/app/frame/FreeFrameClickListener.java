package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import c.c.a.AssetJsonReader;

public class FreeFrameClickListener implements View.OnClickListener {
    public final FreeFrameAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v){
        com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity activity = adapter.activity;
        int pos = position;
        // Overlays from the previous frame are removed first.
        activity.overlayLayout.removeAllViews();
        // Registered before the new frame image is set, so it sees the layout pass that follows.
        activity.frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new FrameLayoutListener(activity, pos));
        // pos indexes AssetJsonReader.frameIds, the same array the adapter was built from.
        c.b.a.b_2.e(activity).m(AssetJsonReader.frameIds[pos]).A(activity.frameImageView);
    }



    public FreeFrameClickListener(FreeFrameAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
}
