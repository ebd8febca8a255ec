package app.frame.picker;

import android.graphics.Typeface;
import android.view.View;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rebinds every row, which reloads each preview typeface from assets.
        adapter.notifyDataSetChanged();
        // The font is applied only while the text sticker is visible. Otherwise the
        // click only refreshes the list.
        if (PortraitPhotoFrameActivity.currentTextSticker.root.getVisibility() == View.VISIBLE) {
            PortraitPhotoFrameActivity.currentTextSticker.textView.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), adapter.fontPaths.get(position)));
        }
    }
}
