package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import c.c.a.AssetJsonReader;

public class LockedFrameClickListener implements View.OnClickListener {
    public final LockedFrameAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity activity = adapter.activity;
        int pos = position;
        // pos indexes AssetJsonReader.frameUrls, the array LockedFrameFragment gave the adapter,
        // so list and click stay in step.
        c.b.a.b_2.e(activity).i().B(AssetJsonReader.frameUrls[pos]).y(new FrameBitmapTarget(activity));
    }

    public LockedFrameClickListener(LockedFrameAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
}
