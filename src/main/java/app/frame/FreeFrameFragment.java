/*
 * Shows the built-in frames in one horizontal row. onAttach records the host activity, and
 * initViews binds a FreeFrameAdapter over AssetJsonReader.frameIds to the rvFrame list from the
 * shared fragment_frame layout.
 */
package app.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import app.frame.core.AssetJsonReader;
import app.frame.BaseFragment;

public class FreeFrameFragment extends BaseFragment {
    public FreeFrameAdapter adapter;
    public SqaurePhotoFrameActivity activity;
    public RecyclerView recyclerView;
    public FreeFrameFragment() {

    }

    @Override public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // This cast throws ClassCastException unless the host is SqaurePhotoFrameActivity. The
        // click listener reads framesLayer and imageFrame from that activity.
        this.activity = (SqaurePhotoFrameActivity) activity1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_frame, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);
        this.adapter = new FreeFrameAdapter(activity, AssetJsonReader.frameIds);
        // A span count of 1 with HORIZONTAL orientation gives a single scrolling row. Passing
        // false keeps position 0 at the start.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
