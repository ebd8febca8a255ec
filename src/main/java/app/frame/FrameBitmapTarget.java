/*
 * Turns a bitmap decoded by Glide into a new ImageSticker on the activity's canvas. The sticker
 * becomes the activity's selected sticker, is appended to the static stickers list, is numbered
 * and added to stickerLayer, and then the controls of older stickers are hidden.
 */
package app.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

/**
 * Target that adds a loaded bitmap as a new sticker view.
 */

public class FrameBitmapTarget extends CustomTarget<Bitmap> {
    public final SqaurePhotoFrameActivity activity;

    public FrameBitmapTarget(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Because it is set before the add, the last bitmap to finish loading is always the
        // selected sticker.
        activity.selectedSticker = new SqaurePhotoFrameActivity.ImageSticker(activity, resource);

        SqaurePhotoFrameActivity.stickers.add(activity.selectedSticker);
        // The id is the list size after the add, so ids are 1-based: the third sticker added gets
        // id 3.
        SqaurePhotoFrameActivity.stickers.get(SqaurePhotoFrameActivity.stickers.size() - 1).setimageid(SqaurePhotoFrameActivity.stickers.size());
        SqaurePhotoFrameActivity.stickerLayer.addView(activity.selectedSticker);

        // calls hideControls on every sticker but the newest; index -1 on the first pass is caught
        for (int i = 0; i < SqaurePhotoFrameActivity.stickers.size(); i++) {
            try {
                SqaurePhotoFrameActivity.stickers.get(i - 1).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Clearing does nothing here; stickers made from earlier loads stay in the list and the layer.
     */
    @Override
    public void onLoadCleared(Drawable errorDrawable) {
    }
}
