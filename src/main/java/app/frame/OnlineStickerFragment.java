/*
 * Shows the stickers stored under the Firebase node "Wedding_Sticker/" as one horizontal row. It
 * reuses the frame fragment's layout and view ids. Before each load it checks connectivity and
 * switches between the content layout and the no-internet layout; the retry button repeats the
 * check. A successful read clears and refills stickerList, then attaches a new StickerAdapter over
 * that same list.
 */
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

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

    /**
     * The same list object is given to each StickerAdapter, so clearing it also empties the
     * adapter's data.
     */
    public List<StickerInfo> stickerList;

    public RecyclerView stickerRecycler;

    public RelativeLayout contentLayout;

    public LinearLayout noInternetLayout;

    public MetaFont retryButton;

    public ProgressBar progressBar;

    public StickerAdapter adapter;

    /**
     * Assigned in onAttach; isNetworkAvailable() depends on it, so no check can run before
     * attachment.
     */
    public SqaurePhotoFrameActivity activity;

    /**
     * The host must be a SqaurePhotoFrameActivity or the cast throws. stickerList is created once
     * and refilled by every successful load.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (SqaurePhotoFrameActivity) activity;

        stickerList = new ArrayList<>();
    }

    /**
     * onResume() and initViews() both start a load when online, so each call adds another listener on
     * the sticker data.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame layout is inflated for stickers too, which is why initViews() looks up the
        // rv_frame and rl_frame ids.
        return inflater.inflate(R.layout.fragment_online_frame, container, false);
    }

    @Override
    public void initViews() {
        stickerRecycler = (RecyclerView) findViewById(R.id.rv_frame);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        noInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        retryButton = (MetaFont) findViewById(R.id.frame_retry);
        progressBar = (ProgressBar) findViewById(R.id.pb_frame);

        // The view lookups must come first because both branches change their visibility.
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Retry rechecks connectivity rather than loading at once, so it keeps the no-internet
        // layout visible while offline.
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

    public final void loadStickers() {
        // The content area and spinner are made visible before the asynchronous read, and the
        // no-internet layout is hidden.
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // A single-value listener receives the node's contents once and then detaches.
        FirebaseDatabase.getInstance().getReference("Wedding_Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a second load from appending duplicates after the earlier
                // results.
                stickerList.clear();
                // convert each child snapshot to a StickerInfo
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Firebase fills each StickerInfo from the child's fields, which requires a
                    // public no-argument constructor.
                    stickerList.add(child.getValue(StickerInfo.class));
                }
                progressBar.setVisibility(View.INVISIBLE);
                stickerRecycler.setVisibility(View.VISIBLE);

                // A new adapter replaces the old one on each load instead of notifying it of
                // changes.
                adapter = new StickerAdapter(activity, stickerList);
                // Span count 1 with orientation 0 (GridLayoutManager.HORIZONTAL) gives a single
                // horizontally scrolling row.
                stickerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                stickerRecycler.setItemAnimator(new DefaultItemAnimator());
                stickerRecycler.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Every read error, whatever its cause, shows the no-internet layout with its
                // retry button.
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean isNetworkAvailable() {
        // False when no network is active; a connection that is still being set up counts as
        // available.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
