/*
 * Hosts the frame picker: a one-row horizontal grid over AssetJsonReader.landscapeFrames. Taps in
 * the grid replace the activity's current frame through FrameAdapter and FrameClickListener. The
 * host is cast to LandscapePhotoFrameActivity on attach and handed to the adapter in initViews.
 */
package app.landscape.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import app.frame.core.AssetJsonReader;
import app.frame.BaseFragment;

public class FrameFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public FrameAdapter adapter;
    public LandscapePhotoFrameActivity activity;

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
        adapter = new FrameAdapter(activity, AssetJsonReader.landscapeFrames);

        // A GridLayoutManager with a span count of 1 lays items out as a single horizontal row,
        // like the LinearLayoutManager the other tabs use.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
