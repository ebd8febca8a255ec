package app.frame.picker;

import android.view.View;

import app.frame.FrameResources;

import c.b.a.b_2;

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
        final PortraitPhotoFrameActivity activity = adapter.activity;
        final int varposition = position;
        // Indexes FrameResources.unlockFrameResIds, the array UnlockAdapter lists. The loaded
        // result goes to FrameImageTarget.
        b_2.e(activity).i().B(FrameResources.unlockFrameResIds[varposition]).y(new FrameImageTarget(activity));
    }
}
