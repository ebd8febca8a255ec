/*
 * Shows frame thumbnails in a list, one per drawable resource id in frameIds, with the lock
 * overlays hidden so every frame appears available. Glide loads each id into the item image and
 * shows a placeholder until it arrives. A tap passes this adapter and the position to
 * FrameClickListener, which loads the full frame into the activity.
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

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PortraitPhotoFrameActivity activity;
    /**
     * FrameFragment passes AssetJsonReader.frameResIds, the same array FrameClickListener indexes.
     * Passing a different array would make taps choose the wrong frame.
     */
    public int frameIds[];
    /**
     * Built once from the activity in the constructor and reused for every row.
     */
    public LayoutInflater inflater;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockView, lockIconView, unlockView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            lockView =  itemView.findViewById(R.id.lock);
            lockIconView =  itemView.findViewById(R.id.lock_icon);
            unlockView =  itemView.findViewById(R.id.unlock);
        }

    }

    public FrameAdapter(PortraitPhotoFrameActivity activity, int frameIds[]) {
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
        return new FrameViewHolder(inflater.inflate(R.layout.item_potriat, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FrameViewHolder viewHolder = (FrameViewHolder) holder;
        ((RequestBuilder) Glide.with(activity).load(frameIds[position]).placeholder(R.drawable.placebackground)).into(viewHolder.unlockView);
        // The item_potriat layout also carries lock overlays. Both are hidden on every bind, so no
        // row in this list ever appears locked.
        viewHolder.lockView.setVisibility(View.GONE);
        viewHolder.lockIconView.setVisibility(View.GONE);
        // The listener stores the bound position, so a rebind after recycling replaces it with the
        // new row's position.
        viewHolder.unlockView.setOnClickListener(new FrameClickListener(this,position));
    }
}
