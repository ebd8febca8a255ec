/*
 * Glide target for a sticker picked in the landscape editor: once the bitmap is ready it becomes
 * the activity's selected sticker, shared through the activity's static stickers list and sticker
 * layer.
 */
package app.landscape.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

/**
 * Wraps a loaded sticker bitmap in an ImageSticker, lists it with id stickers.size() and adds it
 * to the sticker layer, hiding the handles of the stickers before it.
 */
public class StickerTarget extends CustomTarget<Bitmap> {
    public final LandscapePhotoFrameActivity activity;

    public StickerTarget(LandscapePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.selectedSticker = new LandscapePhotoFrameActivity.ImageSticker(activity, bitmap);
        LandscapePhotoFrameActivity.stickers.add(activity.selectedSticker);
        // The id is the list size after adding, so the sticker at index n has id n + 1.
        activity.selectedSticker.setimageid(LandscapePhotoFrameActivity.stickers.size());
        LandscapePhotoFrameActivity.stickerLayer.addView(activity.selectedSticker);
        // The loop stops before the last entry, the sticker just added, so only the new sticker
        // keeps its handles shown.
        for (int i = 0; i < LandscapePhotoFrameActivity.stickers.size() - 1; i++) {
            LandscapePhotoFrameActivity.stickers.get(i).hideControls();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
