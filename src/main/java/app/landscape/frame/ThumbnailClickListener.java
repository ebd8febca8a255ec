/*
 * Handles a tap on a LocalFrameAdapter thumbnail. Glide decodes the entry as a Bitmap rather than
 * a Drawable and delivers it to a new StickerTarget built for the adapter's activity. The position
 * is fixed when the listener is created.
 */
package app.landscape.frame;

import android.view.View;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import app.frame.core.AssetJsonReader;

/**
 * Loads the tapped sticker from framePaths, the same array LocalFrameFragment lists.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final int position;
    public final LocalFrameAdapter owner;

    public ThumbnailClickListener(final LocalFrameAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LandscapePhotoFrameActivity lsf = owner.activity;
        int pos = position;
        Glide.with(lsf).asBitmap().load(AssetJsonReader.framePaths[pos])
                .into(new StickerTarget(lsf));
    }
}
