/*
 * Shows the frame picker as one horizontal row backed by AssetJsonReader.frameResIds. The activity
 * captured in onAttach is passed to FrameAdapter, and the click listener later uses it to reach
 * the frame views.
 */
package app.frame.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.BaseFragment;
import app.frame.core.AssetJsonReader;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class FrameFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public FrameAdapter adapter;
    public PortraitPhotoFrameActivity activity;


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
        adapter = new FrameAdapter(activity, AssetJsonReader.frameResIds);
        // One span with orientation 0, which is GridLayoutManager.HORIZONTAL, lays the frames out
        // as a single scrolling row. The last argument keeps the normal, not reversed, order.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
