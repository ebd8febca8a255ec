package app.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

/**
 * Target that adds a loaded bitmap as a new sticker view.
 */

public class FrameBitmapTarget extends c.b.a.p.h.c_2 {
    public final SqaurePhotoFrameActivity activity;

    public FrameBitmapTarget(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object resource, c.b.a.p.i.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;

        // The cast assumes a bitmap request delivered this resource.
        activity.currentSticker = new SqaurePhotoFrameActivity.StickerView(activity, bitmap);

        SqaurePhotoFrameActivity.stickerViews.add(activity.currentSticker);
        // The id is the list size after adding, so ids start at 1; the third sticker gets 3.
        SqaurePhotoFrameActivity.stickerViews.get(SqaurePhotoFrameActivity.stickerViews.size() - 1).setimageid(SqaurePhotoFrameActivity.stickerViews.size());
        SqaurePhotoFrameActivity.stickerContainer.addView(activity.currentSticker);

        // calls hideControls on every sticker but the newest; index -1 on the first pass is caught
        for (int i = 0; i < SqaurePhotoFrameActivity.stickerViews.size(); i++) {
            // The per-item catch keeps the -1 failure from stopping the remaining calls.
            try {
                SqaurePhotoFrameActivity.stickerViews.get(i - 1).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A failed load adds no sticker and shows nothing.
     */
    @Override
    public void f(Drawable errorDrawable) {
    }
}
