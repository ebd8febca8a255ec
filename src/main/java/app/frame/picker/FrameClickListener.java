package app.frame.picker;

import android.view.View;

import app.frame.FrameResources;

import c.b.a.b_2;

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
        // Old frame views are removed before the new frame is loaded.
        activity.framesContainer.removeAllViews();
        // Registered before the load starts, so the listener already sees the layout pass that
        // follows it.
        activity.frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new SquareFrameLayoutListener(activity, varposition));
        // Indexes FrameResources.frameResIds, the same array FrameAdapter lists, so position
        // selects the tapped frame.
        b_2.e(activity).m(FrameResources.frameResIds[varposition]).A(activity.frameImage);
    }
}
