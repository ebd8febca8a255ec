/*
 * Shows frames loaded by URL behind a lock overlay and unlocks them through rewarded video. Unlock
 * state lives in the "square" table of the activity's helper, as one frameid row per unlocked list
 * position. A locked item's tap goes to AdDialogClickListener, which sets selectedIndex and loads
 * the ad; while the table is empty it goes to RewardVideoClickListener instead. This adapter's ad
 * listener dismisses the shared progress dialog, shows the video, and on reward inserts the row,
 * places the frame and rebinds so the lock disappears. Unlocked items apply their frame through
 * FrameUseClickListener.
 */
package app.frame;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.LockUnlockModel;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameListViewHolder> {
    public LayoutInflater inflater;
    public List<FrameInfo> frames;
    public SqaurePhotoFrameActivity activity;
    /**
     * Position of the frame being unlocked. AdDialogClickListener writes it and onRewarded reads
     * it. The field holds a single value, so a second selection replaces the first.
     */
    public int selectedIndex;
    /**
     * A single dialog serves the whole list. AdDialogClickListener shows it and the load callbacks
     * below dismiss it.
     */
    public ProgressDialog progressDialog;
    public RewardedVideoAd rewardedAd;

    public FrameListAdapter(final SqaurePhotoFrameActivity activity, List<FrameInfo> frames) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.frames = frames;

        // Not cancellable. It is dismissed when the video loads or fails to load.
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait video is loading");

        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        RewardedVideoAdListener adCallback = new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Reward earned: store the selected frame as unlocked, then apply it
                SQLiteDatabase writableDatabase = FrameListAdapter.this.activity.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // frameid stores the list position, not an id taken from FrameInfo, so unlock
                // state follows list order. Reordering frames would shift which items appear
                // unlocked.
                values.put("frameid", Integer.valueOf(selectedIndex));
                writableDatabase.insert("square", null, values);
                // The FrameInfo fields are strings parsed here; a non-numeric value throws
                // NumberFormatException. The argument order is URL, mask X, mask Y, mask height,
                // mask width, frame width, frame height.
                activity.placeFrame(frames.get(selectedIndex).getURL(), Integer.parseInt(frames.get(selectedIndex).get1MaskX()), Integer.parseInt(frames.get(selectedIndex).get1MaskY()),
                        Integer.parseInt(frames.get(selectedIndex).get1MaskHight()), Integer.parseInt(frames.get(selectedIndex).get1MaskWidth()), Integer.parseInt(frames.get(selectedIndex).getFramesWidth()),
                        Integer.parseInt(frames.get(selectedIndex).getFramesHight()));

                // Rebinding every row lets onBindViewHolder find the new row and hide this item's
                // lock.
                FrameListAdapter.this.notifyDataSetChanged();

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The video is shown only when the instance reports a loaded ad, and the progress
                // dialog is dismissed first.
                if (rewardedAd.isLoaded()) {
                    progressDialog.dismiss();
                    rewardedAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load only hides the dialog. The error code is ignored and no message is
                // shown.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdOpened() {


            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }
        };
        rewardedAd.setRewardedVideoAdListener(adCallback);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public FrameListAdapter.FrameListViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FrameListViewHolder(this.inflater.inflate(R.layout.item_frame, viewGroup, false));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; otherwise it reports whether that network
        // is connected or connecting.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(FrameListAdapter.FrameListViewHolder frameViewHolder, int position) {
        FrameInfo frameInfo = this.frames.get(position);

        final SQLiteOpenHelper dbHelper = activity.helper;

        List<LockUnlockModel> name = new ArrayList<>();
        // The whole table is read on every bind just to learn whether it has any row. Per-position
        // state comes from exists.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from square", null);
        if (cursor.moveToFirst()) {
            do {
                name.add(new LockUnlockModel(cursor.getInt(cursor.getColumnIndex("frameid"))));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // There are three cases. With an empty table, every item is locked and uses
        // RewardVideoClickListener. With a non-empty table, an item is unlocked when helper.exists
        // reports its position; otherwise it is locked and uses AdDialogClickListener. For
        // example, with only frameid 2 stored, position 2 is unlocked and positions 0, 1 and 3
        // show locks.
        if (name.size() > 0) {
            if (activity.helper.exists("square", "frameid", position)) {
                Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);
                frameViewHolder.lockIconView.setVisibility(View.INVISIBLE);
                frameViewHolder.lockView.setVisibility(View.INVISIBLE);

                // In the unlocked state the tap listener goes on unlockView; in the locked states
                // it goes on lockView.
                frameViewHolder.unlockView.setOnClickListener(new FrameUseClickListener(this, frameInfo));
            } else {
                Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);
                frameViewHolder.lockIconView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setOnClickListener(new AdDialogClickListener(this, position));
            }
        } else {
            Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);
            frameViewHolder.lockIconView.setVisibility(View.VISIBLE);
            frameViewHolder.lockView.setVisibility(View.VISIBLE);
            frameViewHolder.lockView.setOnClickListener(new RewardVideoClickListener(this, position));
        }
    }

    public class FrameListViewHolder extends RecyclerView.ViewHolder {
        /**
         * lockView and lockIconView are shown or hidden together; unlockView receives the frame
         * image in every state.
         */
        public ImageView lockView;
        public ImageView lockIconView;
        public ImageView unlockView;

        public FrameListViewHolder(View view) {
            super(view);
            lockView = (ImageView) view.findViewById(R.id.lock);
            lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
            unlockView = (ImageView) view.findViewById(R.id.unlock);
        }
    }
}
