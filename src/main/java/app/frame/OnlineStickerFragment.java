package app.frame;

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

import com.core.app.BaseFragment;
import c.d.d.n.a_2$a;
import c.d.d.n.a_2$a$a;

import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays Online Stickers List.
 */

public class OnlineStickerFragment extends BaseFragment {

    public List<StickerInfo> stickerList;

    public RecyclerView stickerRecycler;

    public RelativeLayout contentLayout;

    public LinearLayout noInternetLayout;

    public MetaFont retryButton;

    public ProgressBar progressBar;

    public StickerAdapter adapter;

    public SqaurePhotoFrameActivity activity;

    /**
     * The host must be a SqaurePhotoFrameActivity or the cast throws. stickerList is created once
     * and never cleared in this class, so every successful load appends to it.
     */
    @Override
    public void A(Activity activity) {
        E = true;
        hostActivity = activity;

        this.activity = (SqaurePhotoFrameActivity) activity;

        stickerList = new ArrayList<>();
    }

    /**
     * J() and initViews() both start a load when online, so each call adds another listener on the
     * sticker data.
     */
    @Override
    public void J() {
        E = true;

        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the frame fragment's layout, so the view ids below are the rv_frame and
        // frame_* ones.
        return inflater.inflate(R.layout.fragment_online_frame, container, false);
    }

    @Override
    public void initViews() {
        stickerRecycler = (RecyclerView) findView(R.id.rv_frame);
        contentLayout = (RelativeLayout) findView(R.id.rl_frame);
        noInternetLayout = (LinearLayout) findView(R.id.frame_no_internet_port);
        retryButton = (MetaFont) findView(R.id.frame_retry);
        progressBar = (ProgressBar) findView(R.id.pb_frame);

        // The first load runs right after the views are found; loadStickers needs them to be set.
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Retry repeats the same check and reloads into the same stickerList.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean netAvailable = isNetworkAvailable();
                if (netAvailable) {
                    loadStickers();
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the content area and spinner first, hiding the no-internet layout while data loads.
     */
    public final void loadStickers() {
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        c.d.d.n.g_2.a().b("Wedding_Sticker/").a(new c.d.d.n.o() {
            @Override
            public void b(c.d.d.n.a_2 dataSnapshot) {
                a_2$a children = (a_2$a) dataSnapshot.a();
                a_2$a$a iterator = new a_2$a$a(children);
                // convert each child snapshot to a StickerInfo
                while (iterator.hasNext()) {
                    // Each child's raw value becomes one StickerInfo, in iterator order.
                    StickerInfo get = c.d.d.n.s.w0.l.a_2.b(((c.d.d.n.a_2) iterator.next()).a.c_4.getValue(),
                            StickerInfo.class);
                    stickerList.add(get);
                }
                progressBar.setVisibility(View.INVISIBLE);
                stickerRecycler.setVisibility(View.VISIBLE);

                // A new adapter is built on every success, over the shared stickerList.
                adapter = new StickerAdapter(activity, stickerList);
                // Span count 1, orientation 0 (horizontal), not reversed: a single scrolling row.
                stickerRecycler.setLayoutManager(new GridLayoutManager(j(), 1, 0, false));
                stickerRecycler.setItemAnimator(new b.t.b.k());
                stickerRecycler.setAdapter(adapter);
            }

            // On error the content is hidden and the no-internet layout shown, so retry becomes
            // available.
            @Override
            public void a(c.d.d.n.b_2 error) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Connecting counts as available, so a load can still end in the error callback.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
