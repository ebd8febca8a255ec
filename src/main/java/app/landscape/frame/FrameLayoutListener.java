/*
 * Waits for the landscape editor's frame view to be laid out, then reads the frame's slot from
 * dimensions.json and builds the photo slot in the activity: a new container and image view, added
 * to framesContainer. It sizes and places them by scaling the slot from the frame image's pixels
 * to frameView's shown size, then unregisters itself, so it runs on the first layout pass that
 * succeeds.
 */
package app.landscape.frame;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.frame.core.AssetJsonReader;

/**
 * Places the photo slot for the bundled landscape frame at index, from the "landscape_<index>"
 * entry, once frameView has been laid out with the frame.
 */
public class FrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LandscapePhotoFrameActivity activity;
    public final int index;

    public FrameLayoutListener(LandscapePhotoFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Only the first object of the landscape_<index> array is read; its x, y, w and h are
            // in the frame image's pixels, and Frame_Width and Frame_Height give that image's
            // size.
            JSONArray dimensions = new JSONObject(AssetJsonReader.readJson(activity)).getJSONObject("dimensions").getJSONArray("landscape_" + index);
            int x = dimensions.getJSONObject(0).getInt("x");
            int y = dimensions.getJSONObject(0).getInt("y");
            int h = dimensions.getJSONObject(0).getInt("h");
            int w = dimensions.getJSONObject(0).getInt("w");
            int frameWidth = dimensions.getJSONObject(0).getInt("Frame_Width");
            int frameHeight = dimensions.getJSONObject(0).getInt("Frame_Height");

            // The image view goes into a static field of the activity, so it is reached through
            // the class rather than through activity.
            LandscapePhotoFrameActivity.frameImage = new ImageView(activity);
            activity.imageFrameLayout = new FrameLayout(activity);
            // With a photo, Glide decodes it afresh at its original size without memory or disk
            // cache, shows add_image on error, and the view becomes draggable; without one it
            // shows add_image and a click runs addImageClickListener.
            if (activity.imageUri != null) {
                Glide.with(activity).load(activity.imageUri)
                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(LandscapePhotoFrameActivity.frameImage);
                activity.hasImage = true;
                LandscapePhotoFrameActivity.frameImage.setOnTouchListener(activity.dragListener);
            } else {
                LandscapePhotoFrameActivity.frameImage.setImageResource(R.drawable.add_image);
                LandscapePhotoFrameActivity.frameImage.setOnClickListener(activity.addImageClickListener);
            }
            // Both views are attached before their params are read, since addView gives a view
            // without params its parent's default ones, which the casts below need to be
            // FrameLayout params.
            activity.framesContainer.addView(activity.imageFrameLayout);
            activity.imageFrameLayout.addView(LandscapePhotoFrameActivity.frameImage);
            // Scaled from the frame's own pixels to its shown size, as addFrame does.
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) activity.imageFrameLayout.getLayoutParams();
            // Multiplying before dividing keeps integer precision; x 120 in a 1200-px-wide frame
            // shown 600 px wide gives a left margin of 120 * 600 / 1200 = 60.
            containerParams.leftMargin = (x * activity.frameView.getWidth()) / frameWidth;
            containerParams.topMargin = (y * activity.frameView.getHeight()) / frameHeight;
            // The container wraps its child, so its size comes from the image view's params set
            // below.
            containerParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            containerParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) LandscapePhotoFrameActivity.frameImage.getLayoutParams();
            // w 400 and h 300 in a 1200 x 900 frame shown at 600 x 450 give a 200 x 150 slot.
            params.width = (w * activity.frameView.getWidth()) / frameWidth;
            params.height = (h * activity.frameView.getHeight()) / frameHeight;
            // Removing the listener makes the slot get built once; otherwise each layout pass
            // would add another container and image view.
            activity.frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
