/*
 * Applies the tapped swatch's color to the text view of the activity's static active text sticker,
 * then asks the adapter to rebind every swatch. The position is captured at bind time and indexes
 * adapter.colors directly.
 */
package app.landscape.frame;

import android.graphics.Color;
import android.view.View;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class ColorSwatchClickListener implements View.OnClickListener {
    public final int position;
    public final ColorAdapter adapter;

    public ColorSwatchClickListener(final ColorAdapter owner, final int position) {
        this.adapter = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        LandscapePhotoFrameActivity.activeTextSticker.textView.setTextColor(Color.parseColor(adapter.colors[position]));
        adapter.notifyDataSetChanged();
    }
}
