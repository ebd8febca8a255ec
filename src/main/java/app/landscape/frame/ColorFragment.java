/*
 * Lists a fixed palette of text colors in a single horizontal row, backed by ColorAdapter. The
 * host is cast to LandscapePhotoFrameActivity when attached, so the fragment must be hosted by
 * that activity. The stored reference is what the adapter and its taps later use.
 */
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

import app.frame.BaseFragment;

public class ColorFragment extends BaseFragment {

    public LandscapePhotoFrameActivity activity;
    public RecyclerView recyclerView;

    /**
     * Each entry is a "#RRGGBB" string, parsed with Color.parseColor both for the swatch tint and
     * for the applied text color. The row shows these twenty swatches in this order.
     */
    public String[] colors = {"#373737", "#ffffff",
            "#FDA3A4", "#FD786A",
            "#DDA0DD", "#EE82EE", "#FF1493",
            "#FECC52", "#FEC675", "#F4A460", "#B8860B", "#A0522D",
            "#FFFF00","#ADD577",
            "#63AEDD", "#97D9E6", "#6E87AC",
            "#6A5ACD", "#9400D3", "#663399"};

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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new ColorAdapter(activity, colors));
    }
}
