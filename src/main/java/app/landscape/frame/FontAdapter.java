/*
 * Lists fonts as preview rows, each drawing the same sample text in one font so typefaces can be
 * compared side by side. Font entries are asset-relative paths, as FontFragment builds them with
 * the folder prefix. Each bind attaches a FontClickListener holding the row's position and this
 * adapter, and the listener reaches the fonts and the activity's assets through the adapter.
 */
package app.landscape.frame;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public String sampleText;
    public List<String> fonts;
    public LandscapePhotoFrameActivity activity;

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        holder.label.setText(sampleText);
        // A new Typeface is created from the asset on every bind, including each rebind after
        // notifyDataSetChanged. A path that names no font asset makes createFromAsset throw.
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), fonts.get(position));
        holder.label.setTypeface(typeFace);
        holder.label.setOnClickListener(new FontClickListener(this, position));
    }

    public FontAdapter(LandscapePhotoFrameActivity activity, ArrayList<String> fonts, String text) {
        this.activity = activity;
        this.fonts = fonts;
        sampleText = text;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }


    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_preview);
        }
    }
}
