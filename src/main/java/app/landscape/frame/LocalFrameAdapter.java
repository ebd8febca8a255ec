/*
 * Fills a horizontal strip of frame thumbnails from an array of bundled image resource ids, with
 * the lock overlay hidden on every row because these frames need no unlocking. A tap on a row's
 * thumbnail goes to a ThumbnailClickListener built with this adapter and the row's position, which
 * reaches the activity and the frame array through the public fields.
 */
package app.landscape.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class LocalFrameAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count, so it must be non-null; its length is the number of rows.
     */
    public int[] frames;
    public LayoutInflater inflater;
    public LandscapePhotoFrameActivity activity;

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public LocalFrameAdapter(LandscapePhotoFrameActivity activity, int[] frames) {
        this.activity = activity;
        this.frames = frames;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LocalFrameHolder(this.inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LocalFrameHolder frameHolder = (LocalFrameHolder) holder;
        // Glide treats an int model as an Android resource id, so each entry must name a drawable;
        // the placeholder shows until that image decodes.
        Glide.with(activity).load(this.frames[i]).placeholder(R.drawable.placebackground).into(frameHolder.unlockImage);
        // GONE rather than INVISIBLE, so the lock views take no space in this item layout, which
        // StickerAdapter also uses.
        frameHolder.lockImage.setVisibility(View.GONE);
        frameHolder.lockIcon.setVisibility(View.GONE);
        frameHolder.unlockImage.setOnClickListener(new ThumbnailClickListener(this, i));

    }

    public class LocalFrameHolder extends RecyclerView.ViewHolder {
        public ImageView lockIcon;
        public ImageView unlockImage;
        public ImageView lockImage;
        public LocalFrameHolder(View view) {
            super(view);

            this.lockImage = view.findViewById(R.id.lock);
            this.lockIcon = view.findViewById(R.id.lock_icon);
            this.unlockImage = view.findViewById(R.id.unlock);
        }
    }
}
