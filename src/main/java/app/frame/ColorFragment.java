/*
 * Hosts the horizontal colour strip. It keeps the palette, takes the host activity on attach, and
 * in initViews fills the rvFrame list from the shared fragment_frame layout with a ColorAdapter
 * over that palette.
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

import app.frame.BaseFragment;

public class ColorFragment extends BaseFragment {
    public SqaurePhotoFrameActivity activity;
    public RecyclerView recyclerView;

    /**
     * Twenty "#RRGGBB" entries. List position n shows and applies colors[n], so reordering here
     * reorders the strip.
     */
    public String[] colors = {"#373737", "#ffffff", "#FDA3A4", "#FD786A", "#DDA0DD", "#EE82EE", "#FF1493", "#FECC52",
            "#FEC675", "#F4A460", "#B8860B", "#A0522D", "#FFFF00",
            "#ADD577", "#63AEDD", "#97D9E6", "#6E87AC",
            "#6A5ACD", "#9400D3", "#663399"};

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // This cast throws ClassCastException unless the host is SqaurePhotoFrameActivity.
        activity = (SqaurePhotoFrameActivity) activity1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);

    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);

        // Passing false for reverseLayout keeps position 0 at the start of the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ColorAdapter(activity, colors));
    }


}
