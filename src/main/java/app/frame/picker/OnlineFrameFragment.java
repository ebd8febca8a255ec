/*
 * Fragment that shows frames stored under the "Wedding_Portrait/" database node as a single
 * horizontal row. It checks connectivity first. Online, it makes one read of the node, rebuilds
 * its list from the children and installs a fresh VideoFrameAdapter. Offline, or when the read is
 * cancelled, it hides the content and shows the no-internet layout, whose retry button runs the
 * same check again.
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

import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;
import app.frame.BaseFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineFrameFragment extends BaseFragment {
    public VideoFrameAdapter adapter;
    public PortraitPhotoFrameActivity activity;
    public RelativeLayout contentLayout;
    /**
     * Created in onAttach and refilled on each load; the adapter receives this same list object.
     */
    public List<FrameInfo> frames;
    public MetaFont retryButton;
    public LinearLayout noInternetLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    /**
     * The host must be a PortraitPhotoFrameActivity, or the cast throws. Creating the list here
     * means it exists before any load can fill it.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PortraitPhotoFrameActivity) activity;
        frames = new ArrayList<>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_frame, container, false);
    }

    /**
     * The views must be looked up before loadFrames runs, because loadFrames and both callbacks
     * touch these fields directly.
     */
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_frame);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        noInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        retryButton = (MetaFont) findViewById(R.id.frame_retry);
        progressBar = (ProgressBar) findViewById(R.id.pb_frame);
        if (isNetworkAvailable()) {
            loadFrames();
        } else {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE: the content area is hidden while keeping
            // its space, and the offline message is shown.
            contentLayout.setVisibility(4);
            noInternetLayout.setVisibility(0);
        }
        // Retry repeats the connectivity check, so pressing it while still offline leaves the
        // offline layout in place.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    loadFrames();
                } else {
                    contentLayout.setVisibility(4);
                    noInternetLayout.setVisibility(0);
                }
            }
        });
    }

    /**
     * The content and progress bar are shown before the request, so the spinner stays up until one
     * of the two callbacks runs.
     */
    public final void loadFrames() {
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // A single-value listener fires once with the node's current contents and then detaches.
        // Later database changes reach the list only through another call here.
        FirebaseDatabase.getInstance().getReference("Wedding_Portrait/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is mapped to FrameInfo and appended in snapshot order to the emptied
                // list. An empty node gives an empty row, not the offline view.
                OnlineFrameFragment.this.frames.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    FrameInfo info = child.getValue(FrameInfo.class);
                    OnlineFrameFragment.this.frames.add(info);
                }
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful load rather than notifying the old
                // one.
                adapter = new VideoFrameAdapter(activity, frames);
                // One span with orientation 0 (horizontal) and no reversal lays the items out as a
                // single scrolling row.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.setAdapter(adapter);
            }

            // The progress bar is not hidden here, but it sits inside the now invisible content
            // layout.
            public void onCancelled(DatabaseError databaseError) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reports true when an active network exists and is connected or connecting. A connecting
     * network counts as available, so the read may still be cancelled.
     */
    public boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
