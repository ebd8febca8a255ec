/*
 * Handles a tap on a font row. The adapter rebinds all rows, and the chosen font file is loaded
 * from assets and set on the static active text sticker's text view.
 */
package app.landscape.frame;

import android.graphics.Typeface;
import android.view.View;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

public class FontClickListener implements View.OnClickListener {
    public final int position;
    public final FontAdapter adapter;

    public FontClickListener(final FontAdapter owner, final int position) {
        this.adapter = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
        // The font is only applied while the text is shown
        if (LandscapePhotoFrameActivity.activeTextSticker.root.getVisibility() == View.VISIBLE) {
            // The typeface is built again from the asset path rather than reused from the row's
            // preview.
            LandscapePhotoFrameActivity.activeTextSticker.textView.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), adapter.fonts.get(position)));
        }
    }
}
