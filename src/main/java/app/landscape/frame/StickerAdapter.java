/*
 * Shows remote stickers as thumbnails in the same item layout as the frame lists, with the lock
 * views hidden because stickers are never locked. Each bind loads the sticker's URL with Glide and
 * passes a tap to a StickerClickListener holding that StickerInfo, which then loads the image as a
 * bitmap.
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
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {

    public List<StickerInfo> stickers;
    public LayoutInflater inflater;
    public LandscapePhotoFrameActivity activity;

    @Override
    public int getItemCount() {
        // The list belongs to the fragment and is refilled in place on reload; the fragment builds
        // a new adapter after each refill, so the count matches the list.
        return stickers.size();
    }

    public StickerAdapter(LandscapePhotoFrameActivity activity, List<StickerInfo> stickers) {
        this.activity = activity;
        this.stickers = stickers;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // item_frame is the layout LocalFrameAdapter also uses, so the holder finds the same lock,
        // lock_icon and unlock ids.
        return new StickerHolder(this.inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        StickerHolder stickerHolder = (StickerHolder) holder;
        StickerInfo stickerInfo = this.stickers.get(i);

        Glide.with(this.activity).load(stickerInfo.getURL()).placeholder(R.drawable.placebackground).into(stickerHolder.unlockImage);
        stickerHolder.lockImage.setVisibility(View.GONE);
        stickerHolder.lockIcon.setVisibility(View.GONE);
        // The listener keeps the StickerInfo object rather than the position, so a later change to
        // the list does not shift which sticker it loads.
        stickerHolder.unlockImage.setOnClickListener(new StickerClickListener(this, stickerInfo));
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView lockIcon;
        public ImageView unlockImage;
        public ImageView lockImage;

        public StickerHolder(View view) {
            super(view);

            this.lockImage = view.findViewById(R.id.lock);
            this.lockIcon = view.findViewById(R.id.lock_icon);
            this.unlockImage = view.findViewById(R.id.unlock);
        }
    }
}
