/*
 * Applies the tapped swatch's color to the activity's current text sticker, then asks the adapter
 * to rebind every swatch. The static currentTextSticker must already be set when any swatch is
 * tapped.
 */
package app.frame.picker;

import android.graphics.Color;
import android.view.View;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PortraitPhotoFrameActivity.currentTextSticker.textView.setTextColor(Color.parseColor(adapter.colors[position]));
        adapter.notifyDataSetChanged();
    }
}
