/*
 * Hosts the color picker by inflating the shared frame-list layout and filling its RecyclerView
 * with one swatch per palette entry in a single horizontal row. The host activity is captured in
 * onAttach and handed to the adapter.
 */
package app.frame.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.BaseFragment;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class ColorFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public PortraitPhotoFrameActivity activity;
    /**
     * Twenty "#RRGGBB" strings in display order. The adapter and its click listener both index
     * this same array, so adding an entry adds a swatch with no other change.
     */
    public String[] colors= {"#373737", "#ffffff",
            "#FDA3A4" , "#FD786A",
            "#DDA0DD", "#EE82EE",
            "#FF1493", "#FECC52",
            "#FEC675", "#F4A460",
            "#B8860B", "#A0522D",
            "#FFFF00", "#ADD577",
            "#63AEDD", "#97D9E6",
            "#6E87AC", "#6A5ACD",
            "#9400D3", "#663399"};
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (PortraitPhotoFrameActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvFrame);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ColorAdapter(activity,colors));
    }
}
