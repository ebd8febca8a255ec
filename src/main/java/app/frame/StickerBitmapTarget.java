package app.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

/**
 * Target that adds a loaded sticker bitmap as a new sticker view.
 */

public class StickerBitmapTarget extends c.b.a.p.h.c_2 {
    public final SqaurePhotoFrameActivity activity;

    public StickerBitmapTarget(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object resource, c.b.a.p.i.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;

        // The cast assumes a bitmap request delivered this resource.
        activity.currentSticker = new SqaurePhotoFrameActivity.StickerView(activity, bitmap);

        SqaurePhotoFrameActivity.stickerViews.add(activity.currentSticker);
        // The id equals the list size after adding, so ids start at 1; the fourth sticker gets 4.
        SqaurePhotoFrameActivity.stickerViews.get(SqaurePhotoFrameActivity.stickerViews.size() - 1).setimageid(SqaurePhotoFrameActivity.stickerViews.size());
        SqaurePhotoFrameActivity.stickerContainer.addView(activity.currentSticker);

        // calls hideControls on every sticker but the newest; index -1 on the first pass is caught
        for (int i = 0; i < SqaurePhotoFrameActivity.stickerViews.size(); i++) {
            // The catch sits inside the loop, so the -1 failure does not stop the remaining calls.
            try {
                SqaurePhotoFrameActivity.stickerViews.get(i - 1).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A failed load is ignored and no sticker is added.
     */
    @Override
    public void f(Drawable errorDrawable) {
    }
}
