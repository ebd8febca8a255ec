/*
 * Shows a second list of frame thumbnails, one per id in frameIds, with both lock overlays hidden
 * on every row. Glide loads each id into the item image and shows a placeholder until it arrives.
 * A tap passes this adapter and the position to UnlockClickListener, which decodes the chosen
 * frame and passes it on.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class UnlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PortraitPhotoFrameActivity activity;
    /**
     * UnlockFragment passes AssetJsonReader.framePaths, the array UnlockClickListener
     * indexes. The two must match for taps to choose the right frame.
     */
    public int frameIds[];
    public LayoutInflater inflater;

    public class UnlockViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockView, lockIconView, unlockView;

        public UnlockViewHolder(@NonNull View itemView) {
            super(itemView);
            lockView =  itemView.findViewById(R.id.lock);
            lockIconView =  itemView.findViewById(R.id.lock_icon);
            unlockView =  itemView.findViewById(R.id.unlock);
        }

    }

    public UnlockAdapter(PortraitPhotoFrameActivity activity, int frameIds[]) {
        this.activity = activity;
        this.frameIds = frameIds;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses item_frame rather than FrameAdapter's item_potriat. Either layout must provide the
        // lock, lock_icon and unlock ids the holder looks up.
        return new UnlockViewHolder(inflater.inflate(R.layout.item_frame, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UnlockViewHolder viewHolder = (UnlockViewHolder) holder;
        ((RequestBuilder) Glide.with(activity).load(frameIds[position]).placeholder(R.drawable.placebackground)).into(viewHolder.unlockView);
        // Both overlays are hidden on every bind, so a recycled view never shows a lock from an
        // earlier layout state.
        viewHolder.lockView.setVisibility(View.GONE);
        viewHolder.lockIconView.setVisibility(View.GONE);
        // The position is captured per bind, so the listener always matches the row currently
        // shown.
        viewHolder.unlockView.setOnClickListener(new UnlockClickListener(this, position));
    }
}
