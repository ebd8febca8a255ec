/*
 * On a tap, rebinds the font list and, when the active sticker's root layout is visible, sets that
 * sticker's text to the tapped font.
 */
package app.frame;

import android.graphics.Typeface;
import android.view.View;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    @Override public void onClick(View v) {
        adapter.notifyDataSetChanged();
        // When the sticker is hidden, it keeps its typeface and only the rebind happens.
        if (SqaurePhotoFrameActivity.activeTextSticker.rootLayout.getVisibility() == View.VISIBLE)
            SqaurePhotoFrameActivity.activeTextSticker.textView.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), adapter.fontPaths.get(position)));

    }

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
