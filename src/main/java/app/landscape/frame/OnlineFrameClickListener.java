/*
 * Applies an already unlocked remote frame when its thumbnail is tapped, passing the FrameInfo URL
 * and its six size fields, parsed as integers, to the activity's addFrame.
 */
package app.landscape.frame;

import android.view.View;

import com.welbevex.weddinganniversary.FrameInfo;

public class OnlineFrameClickListener implements View.OnClickListener {

    public final FrameInfo frame;
    public final OnlineFrameAdapter adapter;

    public OnlineFrameClickListener(OnlineFrameAdapter adapter, FrameInfo frame) {
        this.adapter = adapter;
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        // A value that is not a plain integer string makes Integer.parseInt throw
        // NumberFormatException.
        adapter.activity.addFrame(frame.getURL(), Integer.parseInt(frame.get1MaskX()), Integer.parseInt(frame.get1MaskY()), Integer.parseInt(frame.get1MaskHight()), Integer.parseInt(frame.get1MaskWidth()), Integer.parseInt(frame.getFramesWidth()), Integer.parseInt(frame.getFramesHight()));

    }
}
