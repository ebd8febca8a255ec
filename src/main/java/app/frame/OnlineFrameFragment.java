/*
 * Shows the frames stored under the Firebase node "Wedding_Square/" as one horizontal row. Before
 * each load it checks connectivity and switches between the content layout and the no-internet
 * layout; the retry button repeats the same check. A successful read clears and refills frameList,
 * then attaches a new FrameListAdapter over that same list.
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

import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.MetaFont;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays Online Frames List.
 */

public class OnlineFrameFragment extends BaseFragment {

    /**
     * The same list object is handed to every FrameListAdapter that is built, and it is cleared
     * before each refill.
     */
    public List<FrameInfo> frameList;

    public RecyclerView frameRecycler;

    public RelativeLayout contentLayout;

    public LinearLayout noInternetLayout;

    public MetaFont retryButton;

    public ProgressBar progressBar;

    public FrameListAdapter adapter;

    /**
     * Set in onAttach; isNetworkAvailable() reads it, so connectivity checks work only after
     * attachment.
     */
    public SqaurePhotoFrameActivity activity;

    /**
     * The host must be a SqaurePhotoFrameActivity or the cast throws. frameList is created once
     * here and refilled by every successful load.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (SqaurePhotoFrameActivity) activity;

        frameList = new ArrayList<>();
    }

    /**
     * onResume() and initViews() both start a load when online, so each call adds another listener on
     * the frame data.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isNetworkAvailable()) {
            loadFrames();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned unattached for the fragment
        // machinery to add.
        return inflater.inflate(R.layout.fragment_online_frame, container, false);
    }

    @Override
    public void initViews() {
        frameRecycler = (RecyclerView) findViewById(R.id.rv_frame);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        noInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        retryButton = (MetaFont) findViewById(R.id.frame_retry);
        progressBar = (ProgressBar) findViewById(R.id.pb_frame);

        // The views above must be looked up first because both branches change their visibility.
        if (isNetworkAvailable()) {
            loadFrames();
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Retry runs the same online check again instead of loading directly, so the no-internet
        // layout stays up while offline.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean netAvailable = isNetworkAvailable();
                if (netAvailable) {
                    loadFrames();
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void loadFrames() {

        // The spinner and content area are shown before the asynchronous read starts, and the
        // no-internet layout is hidden.
        contentLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // A single-value listener gets the node's current contents once and is then detached by
        // Firebase.
        FirebaseDatabase.getInstance().getReference("Wedding_Square/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated load from appending duplicates after the earlier
                // results.
                frameList.clear();
                // convert each child snapshot to a FrameInfo
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Firebase maps each child's fields onto FrameInfo, which requires a public
                    // no-argument constructor.
                    frameList.add(child.getValue(FrameInfo.class));
                }
                progressBar.setVisibility(View.INVISIBLE);
                frameRecycler.setVisibility(View.VISIBLE);

                // A new adapter is built on every load rather than notifying an existing one.
                adapter = new FrameListAdapter(activity, frameList);
                // Span count 1 with orientation 0 (GridLayoutManager.HORIZONTAL) lays the frames
                // out as a single scrolling row.
                frameRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
                frameRecycler.setItemAnimator(new DefaultItemAnimator());
                frameRecycler.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Any read failure, not only a lost connection, shows the no-internet layout, so
                // retry becomes the way to reload.
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean isNetworkAvailable() {
        // Returns false when there is no active network; a network that is still connecting counts
        // as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
