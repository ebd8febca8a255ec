/*
 * Applies the tapped colour to the text view of SqaurePhotoFrameActivity's static
 * activeTextSticker, then rebinds every swatch.
 */
package app.frame;

import android.graphics.Color;
import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    @Override public void onClick(View v) {
        // The adapter's array is read at click time, so position must still be a valid index into
        // it.
        SqaurePhotoFrameActivity.activeTextSticker.textView.setTextColor(Color.parseColor(adapter.colors[position]));
        adapter.notifyDataSetChanged();
    }

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
