/*
 * Lists the built-in frames. Each int in frameIds is loaded by Glide into the item's image view,
 * the lock views are removed, and a tap passes the position to FreeFrameClickListener. It reuses
 * the item_frame layout of the locked frame list.
 */
package app.frame;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

public class FreeFrameAdapter extends RecyclerView.Adapter<FreeFrameAdapter.FreeFrameViewHolder> {
    public SqaurePhotoFrameActivity activity;
    public LayoutInflater inflater;
    public int[] frameIds;

    public FreeFrameAdapter(SqaurePhotoFrameActivity activity, int[] frameIds) {
        this.activity = activity;
        this.frameIds = frameIds;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override public int getItemCount() {
        return frameIds.length;
    }

    @Override public FreeFrameAdapter.FreeFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FreeFrameViewHolder(inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(FreeFrameAdapter.FreeFrameViewHolder frameViewHolder, int position) {

        // Glide treats the int as an Android resource id, and the placeholder shows until that
        // resource is decoded.
        Glide.with(activity).load(frameIds[position]).placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);
        // GONE takes the lock views out of layout, not just out of sight.
        frameViewHolder.lockView.setVisibility(View.GONE);
        frameViewHolder.lockIconView.setVisibility(View.GONE);

        // The click listener resolves the position against AssetJsonReader.frameIds.
        // FreeFrameFragment passes that same array here, so both index the same entries.
        frameViewHolder.unlockView.setOnClickListener(new FreeFrameClickListener(this, position));
    }

    public class FreeFrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockView;
        public ImageView lockIconView;
        public ImageView unlockView;

        public FreeFrameViewHolder(View view) {
            super(view);
            lockView = (ImageView) view.findViewById(R.id.lock);
            lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
            unlockView = (ImageView) view.findViewById(R.id.unlock);
        }
    }
}
