/*
 * Places the user's photo slot once the frame view has been laid out. It parses a JSON asset and
 * takes the first entry under "square_" plus frameIndex. It builds a fresh ImageView inside a
 * fresh container, filled with either the chosen image or a placeholder. It then sizes and
 * positions the slot by scaling the entry's coordinates from the frame's reference size to
 * imageFrame's measured size. The listener removes itself only after all of this succeeds, so a
 * caught failure leaves it registered for the next layout pass.
 */
package app.frame;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.frame.core.AssetJsonReader;

/**
 * Listener for setting user photos layout.
 */

public class FrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SqaurePhotoFrameActivity activity;

    public final int frameIndex;

    public FrameLayoutListener(SqaurePhotoFrameActivity activity, int frameIndex) {
        this.activity = activity;

        this.frameIndex = frameIndex;
    }

    @Override
    public void onGlobalLayout() {
        try {
            JSONObject json = new JSONObject(
                    AssetJsonReader.readJson(activity));
            // Throws JSONException if the key is absent; for example, frameIndex 3 needs a
            // "square_3" array under "dimensions".
            JSONArray dimensionJsonArray = json.getJSONObject("dimensions").getJSONArray("square_" + frameIndex);

            // Each run replaces the static photoView and the container with new views.
            SqaurePhotoFrameActivity.photoView = new ImageView(activity);

            activity.photoContainer = new FrameLayout(activity);

            // Only element 0 is read. An empty array makes getJSONObject(0) throw JSONException,
            // which is caught below.
            int x = dimensionJsonArray.getJSONObject(0).getInt("x");
            int y = dimensionJsonArray.getJSONObject(0).getInt("y");
            int h = dimensionJsonArray.getJSONObject(0).getInt("h");
            int w = dimensionJsonArray.getJSONObject(0).getInt("w");
            int frameWidth = dimensionJsonArray.getJSONObject(0).getInt("Frame_Width");
            int frameHeight = dimensionJsonArray.getJSONObject(0).getInt("Frame_Height");

            // With a chosen image the view becomes draggable and imageSelected is set. Without one
            // it shows add_image and opens the picker on click.
            if (activity.imageUri != null) {
                // Disk and memory caching are both off, so the image is decoded fresh from
                // imageUri at full original size in ARGB_8888. add_image is shown if decoding
                // fails.
                Glide
                        .with(activity)
                        .load(activity.imageUri)
                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(SqaurePhotoFrameActivity.photoView);
                // This flag is set as soon as the load is queued, before Glide has delivered or
                // failed.
                activity.imageSelected = true;
                SqaurePhotoFrameActivity.photoView.setOnTouchListener(activity.photoTouchListener);
            } else {
                SqaurePhotoFrameActivity.photoView.setImageResource(R.drawable.add_image);
                SqaurePhotoFrameActivity.photoView.setOnClickListener(activity.photoClickListener);
            }

            // Both views must be added before their layout params are read. The first cast needs
            // framesLayer to produce FrameLayout params.
            activity.framesLayer.addView(activity.photoContainer);
            activity.photoContainer.addView(SqaurePhotoFrameActivity.photoView);

            // scale the frame's dimensions to the displayed frame size
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.photoContainer.getLayoutParams();
            // Multiplying before dividing keeps precision in integer math: with x 100, imageFrame
            // width 540 and Frame_Width 1000, leftMargin is 54000 / 1000 = 54. Dividing first
            // would give 0. Frame_Width and Frame_Height must be non-zero.
            lp.leftMargin = (x * activity.imageFrame.getWidth()) / frameWidth;
            lp.topMargin = (y * activity.imageFrame.getHeight()) / frameHeight;
            // The container wraps its content, so its size comes from the photo view's computed
            // width and height.
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;


            FrameLayout.LayoutParams photoLp = (FrameLayout.LayoutParams) SqaurePhotoFrameActivity.photoView.getLayoutParams();
            // With w 800, imageFrame width 540 and Frame_Width 1000, the photo is 432 pixels wide;
            // the result truncates toward zero.
            photoLp.width = (w * activity.imageFrame.getWidth()) / frameWidth;
            photoLp.height = (h * activity.imageFrame.getHeight()) / frameHeight;

            // Removing the listener here stops later layout passes from adding another container
            // and photo view.
            activity.imageFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        }
    }
}
