/*
 * Glide target for a sticker chosen in the sticker list. The delivered bitmap becomes a
 * StickerView, is appended to the activity's static sticker list with an id, and is added to the
 * sticker layer. The controls of every earlier sticker are then hidden, so only the new one shows
 * its controls.
 */
package app.frame.picker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class StickerImageTarget extends CustomTarget {
    public final PortraitPhotoFrameActivity activity;

    /**
     * Empty body: clearing the load leaves the sticker and its bitmap where they are.
     */
    public void onLoadCleared(Drawable drawable) {
    }

    public StickerImageTarget(PortraitPhotoFrameActivity portraitPhotoFrameActivity) {
        this.activity = portraitPhotoFrameActivity;
    }

    public void onResourceReady(Object obj, Transition glideAnimation) {
        // The cast works because StickerClickListener requests the image with asBitmap.
        Bitmap bitmap = (Bitmap) obj;
        // The activity's sticker field now points at this new sticker.
        this.activity.sticker = new PortraitPhotoFrameActivity.StickerView(this.activity, bitmap);
        PortraitPhotoFrameActivity.stickers.add(this.activity.sticker);
        // The id is the list size right after adding, so the first sticker gets 1 and the fourth
        // gets 4.
        PortraitPhotoFrameActivity.stickers.get(PortraitPhotoFrameActivity.stickers.size() - 1).setimageid(PortraitPhotoFrameActivity.stickers.size());
        PortraitPhotoFrameActivity.stickerLayer.addView(this.activity.sticker);
        // Hides the controls of every sticker before the newly added one; index 0 has no predecessor and its exception is caught.
        for (int i = 0; i < PortraitPhotoFrameActivity.stickers.size(); i++) {
            try {
                PortraitPhotoFrameActivity.stickers.get(i - 1).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
