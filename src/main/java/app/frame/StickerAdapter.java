package app.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.List;

/**
 * Adapter for Online Stickers list.
 */

public class StickerAdapter extends RecyclerView.g_2 {

    public List<StickerInfo> stickers;

    public SqaurePhotoFrameActivity activity;

    public LayoutInflater inflater;

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public StickerAdapter(SqaurePhotoFrameActivity activity, List<StickerInfo> stickers) {
        this.activity = activity;
        this.stickers = stickers;

        inflater = LayoutInflater.from(activity);
    }

    public class StickerViewHolder extends RecyclerView.d0 {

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
    public RecyclerView.d0 d(ViewGroup parent, int viewType) {
        // Rows use the item_frame layout, which must contain the lock, lock_icon and unlock ids.
        return new StickerViewHolder(inflater.inflate(R.layout.item_frame, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void c(RecyclerView.d0 holder, int position) {
        // The cast holds because d() only creates StickerViewHolder instances.
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

        // The image is loaded into unlockView, with placebackground shown until it arrives.
        final StickerInfo sticker = stickers.get(position);

        ((c.b.a.g_2) c.b.a.b_2.e(activity)
                .n(sticker.getURL())
                .l(R.drawable.placebackground))
                .A(viewHolder.unlockView);

        // Both lock views are always hidden, so every sticker shows as unlocked.
        viewHolder.lockView.setVisibility(View.GONE);

        viewHolder.lockIconView.setVisibility(View.GONE);

        // A new listener is set on each bind, replacing the one left by a recycled row.
        viewHolder.unlockView.setOnClickListener(new StickerClickListener(StickerAdapter.this, sticker));
    }

    @Override
    public int a() {
        // The count follows the list passed in, which the fragment shares by reference.
        return stickers.size();
    }
}
