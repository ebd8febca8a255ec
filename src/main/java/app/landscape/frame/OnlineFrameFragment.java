/*
 * Fetches the remote frame list from Firebase Realtime Database, once per load, and shows it in a
 * horizontal row through an OnlineFrameAdapter. initViews looks up the views, then either loads or
 * shows the no-internet panel, and the retry button repeats that same check. Each load switches
 * the content, progress and no-internet views, and when data arrives it refills the shared list
 * and installs a fresh adapter over it. onAttach must run first, since both the connectivity check
 * and the adapter use the saved activity.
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

import com.welbevex.weddinganniversary.FrameInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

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
        super.onAttach(activity);
        this.activity = (LandscapePhotoFrameActivity) activity;
        // One list for the life of the fragment; every load refills this instance, and each new
        // adapter is given it.
        this.list = new ArrayList<>();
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

        // With no network no request is made, and the no-internet panel covers for the hidden
        // content panel.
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
        this.contentLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);

        // addListenerForSingleValueEvent delivers the current value once and then removes itself,
        // so later remote changes appear only on the next load.
        FirebaseDatabase.getInstance().getReference("Wedding_Landscape/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // The progress bar is not touched here, so it keeps the state loadFrames gave it
                // inside the hidden content panel.
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Convert every child entry into a frame
                // List positions become the unlock ids that OnlineFrameAdapter stores. The remote
                // child order must therefore stay stable, or stored unlocks will point at
                // different frames. The list is emptied first, so a reload lists each frame once.
                list.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // getValue maps each child's fields onto FrameInfo by name, which needs
                    // FrameInfo to have a no-argument constructor.
                    list.add(child.getValue(FrameInfo.class));
                }

                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                OnlineFrameFragment onlineFrameFragment = OnlineFrameFragment.this;
                // A new adapter per load, which also creates a new wait dialog and ad listener;
                // the earlier adapter is dropped along with its rows.
                onlineFrameFragment.adapter = new OnlineFrameAdapter(onlineFrameFragment.activity, onlineFrameFragment.list);
                // Layout manager and animator are set again on each load with the new adapter: one
                // span, orientation 0, which is horizontal.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a network that is still connecting already counts
        // as available.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }
}
