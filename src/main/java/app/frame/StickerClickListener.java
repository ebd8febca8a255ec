/*
 * Handles a tap on an online sticker. If a network is active or connecting, it downloads the
 * sticker's URL as a Bitmap through Glide into a StickerBitmapTarget, which adds it to the canvas;
 * otherwise it shows a toast.
 */
package app.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welbevex.weddinganniversary.StickerInfo;

/**
 * Click listener for Online Stickers.
 */

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter stickerAdapter;

    public final StickerInfo sticker;

    public StickerClickListener(StickerAdapter stickerAdapter, StickerInfo sticker) {
        this.stickerAdapter = stickerAdapter;

        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // This is the same connectivity test the fragments use, done inline through the adapter's
        // activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) stickerAdapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean netAvailable = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        if (netAvailable) {
            String url = sticker.getURL();
            // asBitmap() makes Glide deliver a Bitmap, which StickerBitmapTarget needs to build
            // the sticker.
            RequestBuilder<Bitmap> request = Glide.with(stickerAdapter.activity).asBitmap();
            // set the sticker url as the bitmap request's model
            request.load(url);
            // into() starts the load. A new target is made on every tap, so tapping the same
            // sticker twice adds two stickers.
            request.into(new StickerBitmapTarget(stickerAdapter.activity));
        } else {
            // Nothing is loaded while offline; only the toast is shown.
            Toast.makeText(stickerAdapter.activity, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
        }
    }
}
