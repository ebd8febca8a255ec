/*
 * Fetches the sticker list from Firebase Realtime Database, once per load, and shows it in a
 * horizontal row through a StickerAdapter. It reuses the online frame layout and its ids,
 * including the retry button and the no-internet panel. Loads start from initViews, from onResume
 * and from the retry button, each after the same connectivity check. Every load refills the single
 * stickers list and installs a new adapter over it. The views found in initViews and the activity
 * saved in onAttach must both be set before any load.
 */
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.BaseFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StickerInfo;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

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
        super.onAttach(activity);
        this.activity = (LandscapePhotoFrameActivity) activity;
        // The list is created on attach, and every load refills this same instance.
        this.stickers = new ArrayList();
    }

    @Override
    public void onResume() {
        // This repeats the check and load from initViews. contentLayout and noInternetLayout must
        // already be set, or this throws NullPointerException.
        super.onResume();
        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            // When offline on resume it only switches panels; a list shown earlier stays inside
            // the hidden content panel.
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_online_frame, viewGroup, false);
    }

    @Override
    public void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_frame);
        this.contentLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        this.noInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        this.retryButton = (MetaFont) findViewById(R.id.frame_retry);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_frame);

        if (isNetworkAvailable()) {
            loadStickers();
        } else {
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
        }

        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry takes the same path as initViews and onResume, so a tap while online
                // always starts a new load, even if one is still running.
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
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.INVISIBLE);
        // The progress bar is shown here and hidden only in onDataChange; onCancelled leaves it as
        // it is.
        this.progressBar.setVisibility(View.VISIBLE);

        // A single-value listener gets the current children once and then detaches, so when two
        // loads are in flight, each one clears and refills the list as it answers.
        FirebaseDatabase.getInstance().getReference("Wedding_Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Convert every child entry into a sticker, replacing those of an earlier load
                stickers.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // getValue maps each child onto StickerInfo by field name; StickerInfo needs a
                    // no-argument constructor for this.
                    StickerInfo sticker = child.getValue(StickerInfo.class);
                    stickers.add(sticker);
                }

                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                // Each answer builds a new adapter over the same list, and the new layout manager
                // set next starts the strip at the first sticker.
                adapter = new StickerAdapter(activity, stickers);
                // One span with orientation 0, which is RecyclerView.HORIZONTAL, makes a single
                // row that scrolls sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);

            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same check as StickerClickListener: no active network means offline, and a network that
        // is still connecting counts as online. It needs the activity saved in onAttach.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }
}
