/*
 * RecyclerView adapter that shows sticker thumbnails in item_frame cells. Each bind loads the
 * sticker's URL into the unlock image with a placeholder and hides both lock views. It then
 * attaches a click listener carrying that StickerInfo, which downloads the full sticker when
 * tapped.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public PortraitPhotoFrameActivity activity;
    /**
     * The list reference passed in is kept as is, so clearing or refilling it outside changes what
     * getItemCount reports.
     */
    public List<StickerInfo> frames;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(this.inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        StickerInfo stickers = this.frames.get(i);

        // The placeholder shows until the download finishes. A recycled holder gets a fresh load,
        // which replaces the previous one on that view.
        Glide.with(this.activity).load(stickers.getURL()).placeholder(R.drawable.placebackground).into(stickerViewHolder.unlockView);
        ((StickerViewHolder) viewHolder).lockView.setVisibility(8);
        ((StickerViewHolder) viewHolder).lockIconView.setVisibility(8);
        ((StickerViewHolder) viewHolder).unlockView.setOnClickListener(new StickerClickListener(this, stickers));
    }

    public int getItemCount() {
        return this.frames.size();
    }

    public StickerAdapter(PortraitPhotoFrameActivity activity, List<StickerInfo> frames) {
        this.activity = activity;
        this.frames = frames;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Holds the three image views from item_frame, looked up once when the holder is created.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockIconView;
        public ImageView lockView;
        public ImageView unlockView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            lockView = itemView.findViewById(R.id.lock);
            lockIconView = itemView.findViewById(R.id.lock_icon);
            unlockView = itemView.findViewById(R.id.unlock);
        }
    }
}
