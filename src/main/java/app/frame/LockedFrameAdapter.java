/*
 * Lists the frames from AssetJsonReader.framePaths with the same item_frame layout as the other
 * frame lists. Every lock view is hidden, so all items show only the image. Glide loads each int
 * as a resource, with a placeholder until it is decoded. A tap passes the position to
 * LockedFrameClickListener, which decodes the frame to a bitmap.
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

public class LockedFrameAdapter extends RecyclerView.Adapter<LockedFrameAdapter.LockedFrameViewHolder> {
    public SqaurePhotoFrameActivity activity;
    public LayoutInflater inflater;
    public int[] frameIds;

    /**
     * The length of frameIds sets getItemCount, so every position from 0 to length minus 1 must
     * also be a valid index into AssetJsonReader.framePaths when tapped.
     */
    public LockedFrameAdapter(SqaurePhotoFrameActivity activity, int[] frameIds) {
        this.activity = activity;
        this.frameIds = frameIds;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override public int getItemCount() {
        return frameIds.length;
    }

    @Override public LockedFrameAdapter.LockedFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new LockedFrameViewHolder(inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(LockedFrameAdapter.LockedFrameViewHolder frameViewHolder, int position) {
       // frameIds is the array LockedFrameFragment passes, AssetJsonReader.framePaths. The click
       // listener reads that same array by position.
       Glide.with(this.activity).load(this.frameIds[position]).placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);
        // GONE removes both lock views from layout, not just from sight.
        frameViewHolder.lockView.setVisibility(View.GONE);
        frameViewHolder.lockIconView.setVisibility(View.GONE);
        frameViewHolder.unlockView.setOnClickListener(new LockedFrameClickListener(this, position));
    }

    public class LockedFrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockView;
        public ImageView lockIconView;
        public ImageView unlockView;

        public LockedFrameViewHolder(View view) {
            super(view);
            lockView = (ImageView) view.findViewById(R.id.lock);
            lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
            unlockView = (ImageView) view.findViewById(R.id.unlock);

        }
    }
}
