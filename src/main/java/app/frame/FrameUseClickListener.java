/*
 * Applies a frame that is already unlocked. On a tap it parses the FrameInfo's string dimensions
 * to int and passes them with the URL to the activity's placeFrame, in the same order the reward
 * path uses. Non-numeric values throw NumberFormatException.
 */
package app.frame;

import android.view.View;

import com.welbevex.weddinganniversary.FrameInfo;

public class FrameUseClickListener implements View.OnClickListener {
    public final FrameListAdapter adapter;
    public final FrameInfo frameInfo;

    public FrameUseClickListener(FrameListAdapter adapter, FrameInfo frameInfo){
        this.adapter = adapter;
        this.frameInfo = frameInfo;
    }

    @Override
    public void onClick(View view){

        adapter.activity.placeFrame(frameInfo.getURL(), Integer.parseInt(frameInfo.get1MaskX()), Integer.parseInt(frameInfo.get1MaskY()),
                Integer.parseInt(frameInfo.get1MaskHight()), Integer.parseInt(frameInfo.get1MaskWidth()), Integer.parseInt(frameInfo.getFramesWidth()),
                Integer.parseInt(frameInfo.getFramesHight()));
    }

}
