/*
 * Click handler for a sticker thumbnail. It checks connectivity; online, it downloads the
 * sticker's URL as a bitmap into a StickerImageTarget, which adds the sticker to the canvas, and
 * offline it shows a long toast.
 */
package app.frame.picker;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter owner;
    public final StickerInfo frame;

    public StickerClickListener(StickerAdapter stickerAdapter, StickerInfo stickerInfo) {
        this.owner = stickerAdapter;
        this.frame = stickerInfo;
    }

    public void onClick(View view) {
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) this.owner.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connecting networks pass too, so the download can still fail after the check.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            PortraitPhotoFrameActivity activity = this.owner.activity;
            String url = this.frame.getURL();
            // asBitmap makes Glide deliver a Bitmap, which StickerImageTarget's cast requires.
            Glide.with(activity).asBitmap().load(url).into(new StickerImageTarget(activity));
        } else {
            Toast.makeText(this.owner.activity, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
        }
    }
}
