/*
 * Turns a sticker bitmap decoded by Glide into a new ImageSticker. It becomes the activity's
 * selected sticker, is appended to the static stickers list with a position-based id and is added
 * to stickerLayer, and then the older stickers' controls are hidden.
 */
package app.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

/**
 * Target that adds a loaded sticker bitmap as a new sticker view.
 */

public class StickerBitmapTarget extends CustomTarget<Bitmap> {
    public final SqaurePhotoFrameActivity activity;

    public StickerBitmapTarget(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Set before the add, so whichever bitmap arrives last ends up as selectedSticker.
        activity.selectedSticker = new SqaurePhotoFrameActivity.ImageSticker(activity, resource);

        SqaurePhotoFrameActivity.stickers.add(activity.selectedSticker);
        // The id equals the list size after the add, making ids 1-based: the fifth sticker added
        // gets id 5.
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
     * Clearing takes no action; stickers made from earlier loads remain in the list and the layer.
     */
    @Override
    public void onLoadCleared(Drawable errorDrawable) {
    }
}
