/*
 * Layout callback that places the user's photo inside a portrait frame once the frame image has
 * real dimensions. It reads the asset JSON, takes the first entry of "dimensions" >
 * "portrait_<index>", and gets a mask rectangle plus the frame's reference width and height from
 * it. It builds a new photo view inside a new container and loads either the cropped image or an
 * add-image placeholder. The mask is then scaled to the frame image's laid-out size. The listener
 * removes itself only after a full pass; on any caught error it stays registered and runs again on
 * the next layout pass.
 */
package app.frame.picker;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;
import app.frame.core.AssetJsonReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortraitFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PortraitPhotoFrameActivity activity;
    public final int index;

    public PortraitFrameLayoutListener(PortraitPhotoFrameActivity portraitPhotoFrameActivity, int i) {
        this.activity = portraitPhotoFrameActivity;
        this.index = i;
    }

    public void onGlobalLayout() {
        try {
            // The key is built from the index, so index 2 reads the array "portrait_2"; a missing
            // key raises JSONException.
            JSONArray jSONArray = new JSONObject(AssetJsonReader.readJson(this.activity)).getJSONObject("dimensions").getJSONArray(new StringBuilder().append("portrait_").append(index).toString());
            // Replaces the activity's static photo view, so a later pass detaches nothing already
            // added and just adds another view.
            PortraitPhotoFrameActivity.photoView = new ImageView(this.activity);
            this.activity.imageContainer = new FrameLayout(this.activity);
            int maskX = jSONArray.getJSONObject(0).getInt("x");
            int maskY = jSONArray.getJSONObject(0).getInt("y");
            int maskHeight = jSONArray.getJSONObject(0).getInt("h");
            int maskWidth = jSONArray.getJSONObject(0).getInt("w");
            int frameWidth = jSONArray.getJSONObject(0).getInt("Frame_Width");
            int frameHeight = jSONArray.getJSONObject(0).getInt("Frame_Height");
            if (this.activity.Cropped != null) {
                // Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at
                // full size. Memory and disk caching are turned off, so each pass decodes it
                // again.
                Glide.with(this.activity).load(this.activity.Cropped).apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(PortraitPhotoFrameActivity.photoView);
                // Only a loaded image gets the touch listener. The placeholder branch gets a click
                // listener instead, so the empty slot acts as a button.
                this.activity.hasImage = true;
                PortraitPhotoFrameActivity.photoView.setOnTouchListener(this.activity.imageTouchListener);
            } else {
                PortraitPhotoFrameActivity.photoView.setImageResource(R.drawable.add_image);
                PortraitPhotoFrameActivity.photoView.setOnClickListener(this.activity.imageClickListener);
            }
            // The container must be added before its layout params are read, since they are
            // assigned when it joins a parent. The cast needs framesContainer to create
            // FrameLayout params.
            this.activity.framesContainer.addView(this.activity.imageContainer);
            this.activity.imageContainer.addView(PortraitPhotoFrameActivity.photoView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.imageContainer.getLayoutParams();
            // Multiplication happens before division, so integer truncation happens once. With
            // x=100, Frame_Width=1000 and a 720-pixel-wide frame image, leftMargin is 72.
            layoutParams.leftMargin = (maskX * this.activity.frameImage.getWidth()) / frameWidth;
            layoutParams.topMargin = (maskY * this.activity.frameImage.getHeight()) / frameHeight;
            // -2 is WRAP_CONTENT, so the container takes the size of the photo view inside it.
            layoutParams.width = -2;
            layoutParams.height = -2;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) PortraitPhotoFrameActivity.photoView.getLayoutParams();
            // With w=500, Frame_Width=1000 and a 720-pixel frame image, the photo is 360 pixels
            // wide. Height uses h, Frame_Height and the frame's height in the same way.
            layoutParams2.width = (maskWidth * this.activity.frameImage.getWidth()) / frameWidth;
            layoutParams2.height = (maskHeight * this.activity.frameImage.getHeight()) / frameHeight;
            // Without this removal the listener would run on every layout and add more views each
            // time.
            this.activity.frameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        }
    }
}
