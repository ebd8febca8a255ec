/*
 * Shows frame thumbnails from an array of resource ids, one ImageView per item, loaded by Glide
 * with a placeholder until the image is ready. Each thumbnail tap goes to a FrameClickListener
 * carrying the item's position, and the listener reaches the activity through this adapter's
 * activity field. The item layout has lock and lock-icon views, but every bind hides both.
 */
package app.landscape.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public LandscapePhotoFrameActivity activity;
    public int[] imageIds;
    /**
     * Created once from the activity and reused for every holder, instead of being taken from each
     * parent's context.
     */
    public LayoutInflater inflater;

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FrameViewHolder(inflater.inflate(R.layout.item_landscape, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        Glide.with(activity).load(imageIds[position]).placeholder(R.drawable.placebackground).into(holder.imageView);
        // Both views are set GONE on every bind rather than once, so a recycled holder never shows
        // them.
        holder.lockView.setVisibility(View.GONE);
        holder.lockIconView.setVisibility(View.GONE);
        holder.imageView.setOnClickListener(new FrameClickListener(this, position));

    }

    public FrameAdapter(LandscapePhotoFrameActivity activity, int[] imageIds) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }


    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, lockView, lockIconView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            lockView = itemView.findViewById(R.id.lock);
            lockIconView = itemView.findViewById(R.id.lock_icon);
            imageView = itemView.findViewById(R.id.unlock);
        }
    }

}
