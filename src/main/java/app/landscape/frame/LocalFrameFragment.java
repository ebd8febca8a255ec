/*
 * Shows the bundled frames in a single horizontal row. It keeps the host activity on attach,
 * inflates the frame list layout, and in initViews sets up a LocalFrameAdapter over
 * AssetJsonReader.framePaths. initViews passes on the activity saved in onAttach, so attach must
 * come first.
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

import app.frame.core.AssetJsonReader;
import app.frame.BaseFragment;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

/**
 * Shows the bundled stickers. No network is needed.
 */
public class LocalFrameFragment extends BaseFragment {

    public LandscapePhotoFrameActivity activity;
    public LocalFrameAdapter adapter;
    public RecyclerView recyclerView;


    @Override
    public void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled and remembers the host
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this fragment; the
        // adapter needs this exact type.
        this.activity = (LandscapePhotoFrameActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_frame, viewGroup, false);
    }

    @Override
    public void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rvFrame);
        this.adapter = new LocalFrameAdapter(this.activity, AssetJsonReader.framePaths);
        // One span with orientation 0, which is RecyclerView.HORIZONTAL, gives a single row that
        // scrolls sideways; false keeps the layout unreversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);

    }
}
