/*
 * Lists text colours as swatches. Each item's background drawable is tinted with one hex string
 * from the colors array, and a tap sets that colour on the active text sticker through
 * ColorClickListener. Item count and position map straight onto the array.
 */
package app.frame;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public SqaurePhotoFrameActivity activity;
    public String[] colors;

    public ColorAdapter(SqaurePhotoFrameActivity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;

    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView colorView;

        public ColorViewHolder(View v) {
            super(v);

            // colorView is both the visible swatch and the tap target.
            colorView = (TextView) v.findViewById(R.id.color);
            ImageView pressedView = (ImageView) v.findViewById(R.id.pressed_btn);
        }
    }

    @Override public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(v);
    }

    @Override public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, final int position) {

        // Each bind creates a new listener holding the current position, so a recycled holder
        // always acts on the colour it now shows.
        holder.colorView.setOnClickListener(new ColorClickListener(this, position));

        // SRC_IN keeps the background's shape and alpha and replaces its colour. parseColor throws
        // IllegalArgumentException for a string it cannot read, such as one without "#".
        holder.colorView.getBackground().setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_IN);
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }

}
