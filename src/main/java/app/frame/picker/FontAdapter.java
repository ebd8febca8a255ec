/*
 * Lists font previews, each row showing the same preview text drawn in one font loaded from the
 * app's assets. Tapping a row hands the adapter and its position to FontClickListener. fontPaths
 * holds asset-relative paths such as "fonts/a.ttf", and the listener reads the path back by
 * position.
 */
package app.frame.picker;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PortraitPhotoFrameActivity activity;
    /**
     * Holds the caller's list by reference. FontFragment's loadFonts clears and refills this same
     * list.
     */
    public List<String> fontPaths;
    public String previewText;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView previewView;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            previewView =  itemView.findViewById(R.id.tv_preview);
        }

    }

    public FontAdapter(PortraitPhotoFrameActivity activity, ArrayList<String> fontPaths, String previewText) {
        this.activity = activity;
        this.fontPaths = fontPaths;
        this.previewText = previewText;
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FontViewHolder viewHolder = (FontViewHolder) holder;
        viewHolder.previewView.setText(previewText);
        // Typeface.createFromAsset reads the font file again on every bind. A path that is missing
        // from the assets throws a RuntimeException here.
        viewHolder.previewView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontPaths.get(position)));
        viewHolder.previewView.setOnClickListener(new FontClickListener(this,position));
    }
}
