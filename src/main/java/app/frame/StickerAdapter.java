/*
 * Binds a list of online stickers into item_frame rows. Each row loads the sticker's URL through
 * Glide into its unlock image, with a placeholder shown while loading. The row hides both lock
 * views and gets a StickerClickListener that adds that sticker to the canvas when tapped.
 */
package app.frame;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.List;

/**
 * Adapter for Online Stickers list.
 */

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to the list show up in getItemCount() and
     * binding.
     */
    public List<StickerInfo> stickers;

    public SqaurePhotoFrameActivity activity;

    public LayoutInflater inflater;

    public StickerAdapter(SqaurePhotoFrameActivity activity, List<StickerInfo> stickers) {
        this.activity = activity;
        this.stickers = stickers;

        // Created once from the activity and reused for every row.
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter; the three views are found once
     * per holder, not on every bind.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView lockView;

        public ImageView lockIconView;

        public ImageView unlockView;

        public StickerViewHolder(View view) {
            super(view);

            lockView = view.findViewById(R.id.lock);

            lockIconView = view.findViewById(R.id.lock_icon);

            unlockView = view.findViewById(R.id.unlock);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new StickerViewHolder(inflater.inflate(R.layout.item_frame, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder() only creates StickerViewHolder instances.
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

        // Indexes the live list, so a position past its current size throws.
        final StickerInfo sticker = stickers.get(position);

        ((RequestBuilder<Drawable>) Glide.with(activity)
                .load(sticker.getURL())
                .placeholder(R.drawable.placebackground))
                .into(viewHolder.unlockView);

        // item_frame is shared with frames; stickers have no locked state here, so both lock views
        // are always hidden.
        viewHolder.lockView.setVisibility(View.GONE);

        viewHolder.lockIconView.setVisibility(View.GONE);

        // A recycled row gets a new listener bound to this position's sticker, replacing the one
        // set for its previous sticker.
        viewHolder.unlockView.setOnClickListener(new StickerClickListener(StickerAdapter.this, sticker));
    }

    @Override
    public int getItemCount() {
        // Read straight from the shared list, so the count follows its current size.
        return stickers.size();
    }
}
