package app.landscape.frame;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.frame.BaseFragment;
import c.d.d.n.a_2$a;
import c.d.d.n.a_2$a$a;

import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the landscape frame list from "Wedding_Landscape/". It shows the no-internet panel when
 * offline or when the fetch fails.
 */
public class OnlineFrameFragment extends BaseFragment {

    public LandscapePhotoFrameActivity activity;
    public OnlineFrameAdapter adapter;
    public List<FrameInfo> list;
    public RecyclerView recyclerView;

    public MetaFont retryButton;
    public ProgressBar progressBar;
    public RelativeLayout contentLayout;
    public LinearLayout noInternetLayout;


    @Override
    public void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled and remembers the host
        E = true;
        hostActivity = activity;
        this.activity = (LandscapePhotoFrameActivity) activity;
        // The list is created on attach and filled by loadFrames. The adapter shares this same
        // instance.
        this.list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_online_frame, viewGroup, false);
    }

    @Override
    public void setupViews() {
        this.recyclerView = (RecyclerView) findView(R.id.rv_frame);
        this.contentLayout = (RelativeLayout) findView(R.id.rl_frame);
        this.noInternetLayout = (LinearLayout) findView(R.id.frame_no_internet_port);
        this.retryButton = (MetaFont) findView(R.id.frame_retry);
        this.progressBar = (ProgressBar) findView(R.id.pb_frame);

        // This check only decides which panel is shown first. The retry button repeats it.
        if (isNetworkAvailable()) {
            loadFrames();
        } else {
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
        }

        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    loadFrames();
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public final void loadFrames() {
        // The content panel and spinner are shown before the request. The callbacks switch panels
        // again once it finishes.
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);

        c.d.d.n.g_2.a().b("Wedding_Landscape/").a(new c.d.d.n.o() {
            @Override
            public void a(c.d.d.n.b_2 error) {
                // A failed fetch shows the same panel as having no network, so retry covers both
                // cases.
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void b(c.d.d.n.a_2 dataSnapshot) {
                // Convert every child entry into a frame
                a_2$a children = (a_2$a) dataSnapshot.a();
                a_2$a$a iterator = new a_2$a$a(children);
                // List positions become the unlock ids that OnlineFrameAdapter stores. The remote
                // child order must therefore stay stable, or stored unlocks will point at
                // different frames.
                while (iterator.hasNext()) {
                    list.add(c.d.d.n.s.w0.l.a_2.b(((c.d.d.n.a_2) iterator.next()).a.c_4.getValue(), FrameInfo.class));
                }

                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                OnlineFrameFragment onlineFrameFragment = OnlineFrameFragment.this;
                // Each successful load builds a new adapter, which also creates a new wait dialog
                // and rewarded ad object.
                onlineFrameFragment.adapter = new OnlineFrameAdapter(onlineFrameFragment.activity, onlineFrameFragment.list);
                // A span count of 1 with horizontal orientation gives a single row that scrolls
                // sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(j(), 1, 0, false));
                recyclerView.setItemAnimator(new b.t.b.k());
                recyclerView.setAdapter(adapter);
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline. A connection that is still being set up counts as
        // available.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }
}
