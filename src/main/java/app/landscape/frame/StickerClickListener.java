/*
 * When a network is available, loads the tapped sticker's image as a bitmap and hands it to a
 * StickerTarget built for the activity; when offline it only shows a long toast.
 */
package app.landscape.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class StickerClickListener implements View.OnClickListener {

    public final StickerInfo sticker;
    public final StickerAdapter adapter;

    public StickerClickListener(StickerAdapter adapter, StickerInfo sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        boolean isConnected;
        ConnectivityManager cm = (ConnectivityManager) adapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a network that is still connecting counts as
        // online.
        isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

        if (isConnected) {
            final LandscapePhotoFrameActivity activity = adapter.activity;
            String url = sticker.getURL();
            // Glide.with(activity) ties the request to the activity's lifecycle, so the request is
            // cleared if the activity is destroyed first.
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
            // Set the sticker URL as the request's source
            request.load(url);
            // into starts the request; Glide delivers the bitmap to the StickerTarget later, on
            // the main thread.
            request.into(new StickerTarget(activity));
        } else {
            Toast.makeText(adapter.activity, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
        }

    }
}
