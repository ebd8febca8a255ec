/*
 * Shows a horizontal list of color swatches built from an array of color strings and, on tap,
 * recolors the current text sticker. Each bound swatch gets its own ColorClickListener that holds
 * this adapter and the row position. The listener reads the color back from colors by that
 * position, so the array must keep its order while the list is shown.
 */
package app.frame.picker;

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
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PortraitPhotoFrameActivity activity;
    public String colors[] ;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color);
            ImageView pressedView = itemView.findViewById(R.id.pressed_btn);
        }

    }

    public ColorAdapter(PortraitPhotoFrameActivity activity,String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // A new listener is attached on every bind, so a recycled view always carries the position
        // it currently shows.
        viewHolder.colorView.setOnClickListener(new ColorClickListener(this,position));
        // SRC_IN keeps the shape of the swatch background and fills it with the parsed color; for
        // example "#FD786A" parses to the opaque value 0xFFFD786A. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read, such as "FD786A" without the
        // leading #.
        viewHolder.colorView.getBackground().setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_IN);
    }
}
