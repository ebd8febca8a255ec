/*
 * Builds the font picker by listing every file in the assets "fonts" folder and showing those
 * files in one horizontal row through FontAdapter. loadFonts runs before the adapter is created
 * because the adapter only reads the list it is given.
 */
package app.frame.picker;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.BaseFragment;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

import java.io.IOException;
import java.util.ArrayList;

public class FontFragment extends BaseFragment  {
    public RecyclerView recyclerView;

    public ArrayList<String> fontPaths;
    public ArrayList<String> fontUris;
    public PortraitPhotoFrameActivity activity;

    /**
     * Both lists are created here once and reused. loadFonts empties them before refilling, so
     * repeated calls do not duplicate entries.
     */
    public FontFragment() {
        fontPaths = new ArrayList<String>();
        fontUris = new ArrayList<String>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PortraitPhotoFrameActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);
        try {
            AssetManager manager = activity.getAssets();
            loadFonts("fonts");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new FontAdapter(activity, fontPaths, "Text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFonts(String str) {
        this.fontPaths.clear();
        this.fontUris.clear();
        String[] fonts = null;
        try {
            fonts = this.activity.getAssets().list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fonts.length; i++) {
            this.fontUris.add("assets://" + str + "/" + fonts[i]);
            this.fontPaths.add(str + "/" + fonts[i]);
        }
    }
}
