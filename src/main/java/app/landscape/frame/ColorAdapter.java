/*
 * Shows one tappable swatch per hex color string and passes each tap to a ColorSwatchClickListener
 * that holds the swatch's position. The inflated item's "color" TextView is both the click target
 * and the tinted surface. Its background is recolored on every bind, so a recycled holder always
 * shows the color for its current position.
 */
package app.landscape.frame;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public String[] colors;
    public LandscapePhotoFrameActivity activity;

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.label.setOnClickListener(
                new ColorSwatchClickListener(this, position));
        // SRC_IN keeps the background's shape and alpha but replaces its color, so "#FDA3A4" turns
        // it that pink. Color.parseColor throws on a string that is not a valid color.
        holder.label.getBackground().setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_IN);
    }

    public ColorAdapter(LandscapePhotoFrameActivity landscapePhotoFrameActivity, String[] colors) {
        this.activity = landscapePhotoFrameActivity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ColorViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.color);
            ImageView pressedBtn = itemView.findViewById(R.id.pressed_btn);

        }
    }
}
