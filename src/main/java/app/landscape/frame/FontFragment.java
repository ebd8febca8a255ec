package app.landscape.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.io.IOException;
import java.util.ArrayList;

import app.frame.BaseFragment;

public class FontFragment extends BaseFragment {

    public ArrayList<String> fontUris, fontNames;
    public LandscapePhotoFrameActivity activity;
    public RecyclerView recyclerView;

    public FontFragment() {
        fontNames = new ArrayList<>();
        fontUris = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LandscapePhotoFrameActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);
        // Any exception while listing fonts or setting up the list is printed and swallowed, which
        // leaves the row without an adapter.
        try {
            activity.getAssets();
            loadFonts("fonts");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(new FontAdapter(activity, fontNames, "Text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects the asset paths of every font file in the given asset folder
    public final void loadFonts(String s) {
        String[] fontList;
        // Clearing first stops repeated calls from appending duplicates to both lists, which
        // FontAdapter shares by reference.
        fontNames.clear();
        fontUris.clear();
        try {
            fontList = activity.getAssets().list(s);
        } catch (IOException e) {
            e.printStackTrace();
            fontList = null;
        }
        for (int i = 0; i < fontList.length; i++) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            sb.append("assets://").append(s).append("/");
            sb.append(fontList[i]);
            sb2.append(s).append("/");
            sb2.append(fontList[i]);
            fontUris.add(sb.toString());
            fontNames.add(sb2.toString());
        }
    }
}
