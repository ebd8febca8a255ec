/*
 * Builds the horizontal font picker. initViews scans the assets "fonts" folder into two parallel
 * lists and hands the path list to a FontAdapter that previews the word "Text". Both lists are
 * refilled together on each scan, so index i names the same file in each.
 */
package app.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.io.IOException;
import java.util.ArrayList;

import app.frame.BaseFragment;

public class FontFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public SqaurePhotoFrameActivity activity;
    public ArrayList<String> fontPaths = new ArrayList<String>();
    public ArrayList<String> fontUrls = new ArrayList<String>();
    
    @Override
    public void onAttach(Activity activity1){
        super.onAttach(activity1);
        activity = (SqaurePhotoFrameActivity) activity1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);

    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);

        // Any exception in this block is printed and swallowed, which leaves the RecyclerView
        // without an adapter.
        try {
            activity.getAssets();
            loadAssetList("fonts");

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new FontAdapter(activity, fontPaths, "Text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAssetList(String path) {
        // Clearing first makes a repeated scan replace the lists rather than append to them.
        fontPaths.clear();
        fontUrls.clear();

        String[] list = null;
        try {
            list = activity.getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < list.length; i++) {
            fontUrls.add("assets://" + path + "/" + list[i]);
            fontPaths.add(path + "/" + list[i]);
        }
    }

}
