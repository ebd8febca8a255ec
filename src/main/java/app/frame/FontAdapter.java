/*
 * Shows one preview row per font asset. Each row renders the same previewText in the typeface
 * loaded from its asset path, and a tap hands the position to FontClickListener, which restyles
 * the active sticker. fontPaths holds asset-relative paths such as "fonts/a.ttf".
 */
package app.frame;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public SqaurePhotoFrameActivity activity;
    public List<String> fontPaths;
    public String previewText;

    public FontAdapter(SqaurePhotoFrameActivity activity, ArrayList<String> fontPaths, String previewText) {
        this.activity = activity;
        this.fontPaths = fontPaths;
        this.previewText = previewText;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView previewView;

        public FontViewHolder(View v) {
            super(v);
            previewView = v.findViewById(R.id.tv_preview);

        }
    }

    @Override public int getItemCount() {
        return fontPaths.size();
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontAdapter.FontViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontAdapter.FontViewHolder holder, final int position) {
        // Every row shows identical text, so only the typeface differs between rows.
        holder.previewView.setText(previewText);
        // createFromAsset loads the font again on every bind, including the rebinds caused by
        // notifyDataSetChanged. A path that is missing under assets throws RuntimeException.
        holder.previewView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontPaths.get(position)));
        // The listener keeps only the position, which indexes fontPaths when the row is tapped.
        holder.previewView.setOnClickListener(new FontClickListener(this, position));
    }
}
