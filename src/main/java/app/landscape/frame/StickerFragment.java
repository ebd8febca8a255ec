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

import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches stickers from "Wedding_Sticker/" into one horizontal row. The no-internet panel and
 * retry behave as in the online frame fragment.
 */
public class StickerFragment extends BaseFragment {

    public LandscapePhotoFrameActivity activity;
    public StickerAdapter adapter;
    public List<StickerInfo> stickers;
    public RecyclerView recyclerView;

    public ProgressBar progressBar;
    public RelativeLayout contentLayout;
    public LinearLayout noInternetLayout;
    public MetaFont retryButton;


    @Override
    public void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled and remembers the host
        E = true;
        hostActivity = activity;
        this.activity = (LandscapePhotoFrameActivity) activity;
        // The list is created on attach, and every load adds its results to this same instance.
        this.stickers = new ArrayList();
    }

    @Override
    public void J() {
        // This repeats the check and load from setupViews. contentLayout and noInternetLayout must
        // already be set, or this throws NullPointerException.
        E = true;
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This reuses the online frame layout, so the view ids below match OnlineFrameFragment.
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
            loadStickers();
        } else {
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
        }

        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    loadStickers();
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public final void loadStickers() {
        // The content panel and spinner are shown before the request. The callbacks switch panels
        // again once it finishes.
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);

        c.d.d.n.g_2.a().b("Wedding_Sticker/").a(new c.d.d.n.o() {
            @Override
            public void a(c.d.d.n.b_2 error) {
                // A failed fetch shows the same panel as having no network, so retry covers both
                // cases.
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void b(c.d.d.n.a_2 dataSnapshot) {
                // Convert every child entry into a sticker
                a_2$a children = (a_2$a) dataSnapshot.a();
                a_2$a$a iterator = new a_2$a$a(children);
                while (iterator.hasNext()) {
                    StickerInfo sticker = c.d.d.n.s.w0.l.a_2.b(((c.d.d.n.a_2) iterator.next()).a.c_4.getValue(), StickerInfo.class);
                    stickers.add(sticker);
                }

                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                // Each successful load replaces the adapter. Stickers have no unlock state, so
                // their order carries no stored meaning.
                adapter = new StickerAdapter(activity, stickers);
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
