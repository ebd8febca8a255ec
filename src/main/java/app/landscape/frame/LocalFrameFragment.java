package app.landscape.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.frame.AssetJsonReader;
import app.photo.frame.BaseFragment;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

/**
 * Shows the bundled landscape frames. No network is needed.
 */
public class LocalFrameFragment extends BaseFragment {

    public LandscapePhotoFrameActivity activity;
    public LocalFrameAdapter adapter;
    public RecyclerView recyclerView;


    @Override
    public void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled and remembers the host
        E = true;
        hostActivity = activity;
        // This cast throws ClassCastException if any other activity hosts the fragment.
        this.activity = (LandscapePhotoFrameActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_frame, viewGroup, false);
    }

    @Override
    public void setupViews() {
        this.recyclerView = (RecyclerView) findView(R.id.rvFrame);
        this.adapter = new LocalFrameAdapter(this.activity, AssetJsonReader.landscapeFrames);
        // A span count of 1 with orientation 0 (horizontal), not reversed, gives a single row that
        // scrolls sideways.
        this.recyclerView.setLayoutManager(new GridLayoutManager(j(), 1, 0, false));
        this.recyclerView.setItemAnimator(new b.t.b.k());
        this.recyclerView.setAdapter(this.adapter);

    }
}
