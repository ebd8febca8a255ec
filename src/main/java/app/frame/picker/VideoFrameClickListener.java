package app.frame.picker;

import android.view.View;

import com.welbevex.weddinganniversary.FrameInfo;

public class VideoFrameClickListener implements View.OnClickListener {
    public final VideoFrameAdapter adapter;
    public final FrameInfo frameInfo;

    public VideoFrameClickListener(VideoFrameAdapter adapter, FrameInfo frameInfo) {
        this.adapter = adapter;
        this.frameInfo = frameInfo;
    }

    @Override
    public void onClick(View v) {
        // Same argument order as onRewarded: maskX, maskY, mask height, mask width, frame width, frame
        // height. Non-numeric fields throw NumberFormatException.
        adapter.activity.loadFrame(frameInfo.getURL(),Integer.parseInt(frameInfo.get1MaskX()),Integer.parseInt(frameInfo.get1MaskY())
                ,Integer.parseInt(frameInfo.get1MaskHight()),Integer.parseInt(frameInfo.get1MaskWidth())
                ,Integer.parseInt(frameInfo.getFramesWidth()),Integer.parseInt(frameInfo.getFramesHight()));
    }
}
