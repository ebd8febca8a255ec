/*
 * Fragment that lists stickers from the "Wedding_Sticker/" database node in one horizontal row. On
 * connectivity it makes a one-time read, rebuilds the sticker list from the children and installs
 * a new StickerAdapter. Offline, or when the read is cancelled, the content is hidden and the
 * no-internet layout appears; retry repeats the check. Loading is started from initViews, from
 * retry and again on every resume.
 */
package app.frame.picker;

import android.app.Activity;
import android.content.Context;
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

import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;
import app.frame.BaseFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment {

    public StickerAdapter adapter;
    public PortraitPhotoFrameActivity activity;
    public RelativeLayout contentLayout;
    /**
     * One list object created in onAttach is reused across loads and shared with each new adapter.
     */
    public List<StickerInfo> stickers;
    public MetaFont retryButton;
    public LinearLayout noInternetLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting ties this fragment to PortraitPhotoFrameActivity as its host.
        this.activity = (PortraitPhotoFrameActivity) activity;
        stickers = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            // Offline on resume swaps to the no-internet layout even if stickers were already
            // shown.
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_frame, container, false);
    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_frame);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        noInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        retryButton = (MetaFont) findViewById(R.id.frame_retry);
        progressBar = (ProgressBar) findViewById(R.id.pb_frame);
        // When both initViews and onResume run online, two reads are issued and each rebuilds the
        // list.
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    loadStickers();
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Content and spinner are shown up front; the spinner stays until a callback runs.
     */
    public final void loadStickers() {
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The single-value listener delivers the node once and then detaches.
        FirebaseDatabase.getInstance().getReference("Wedding_Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is mapped to StickerInfo and appended in snapshot order to the list
                // created in onAttach, emptied first since initViews and onResume both load it. An
                // empty node gives an empty row.
                StickerFragment.this.stickers.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    StickerInfo info = child.getValue(StickerInfo.class);
                    StickerFragment.this.stickers.add(info);
                }
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter wraps the same list on every load.
                adapter = new StickerAdapter(activity, stickers);
                // Span count 1 with horizontal orientation (0) gives a single scrolling row.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }

            // The spinner is not hidden here, but its parent content layout becomes invisible.
            public void onCancelled(DatabaseError databaseError) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * True when an active network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
