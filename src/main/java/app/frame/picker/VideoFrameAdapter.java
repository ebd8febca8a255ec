/*
 * Lists frames described by FrameInfo records and gates each one behind a rewarded video. On every
 * bind it reads the portrait table of unlock rows. A row whose position is recorded there loads
 * straight into the activity on tap, while every other row shows lock overlays that start the ad
 * flow. When the reward callback fires, the adapter inserts the pending position into the table,
 * loads that frame through the activity and rebinds the list so the row shows as unlocked. The ad
 * instance, progress dialog and selectedIndex are shared by all rows, so selectedIndex holds only
 * one pending position at a time.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.LockUnlockModel;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PortraitPhotoFrameActivity activity;
    public List<FrameInfo> frames;
    public LayoutInflater inflater;

    /**
     * One rewarded-ad instance per adapter. Its listener is set once in the constructor and serves
     * every locked row.
     */
    public RewardedVideoAd rewardedAd;
    /**
     * Set by VideoUnlockDialogListener before the request is made. onRewarded reads it to know which frame
     * to open and place.
     */
    public int selectedIndex;
    public ProgressDialog progressDialog;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockView, lockIconView, unlockView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            lockView =  itemView.findViewById(R.id.lock);
            lockIconView =  itemView.findViewById(R.id.lock_icon);
            unlockView =  itemView.findViewById(R.id.unlock);
        }

    }

    public VideoFrameAdapter(PortraitPhotoFrameActivity activity, List<FrameInfo> frames) {
        this.activity = activity;
        this.frames = frames;
        inflater = LayoutInflater.from(activity);

        progressDialog = new ProgressDialog(activity);
        // The user cannot cancel the dialog. onRewardedVideoAdLoaded dismisses it when isLoaded() returns true, and a failed load dismisses it too.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait video is loading");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);

        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load only closes the progress dialog; the frame stays locked and no row
                // is written.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem reward) {
                // The unlock is keyed by list position, not by anything inside FrameInfo. For
                // example, unlocking the fourth frame inserts frameid 3, so the order of frames
                // must stay the same between launches for unlocks to stay on the same frames.
                SQLiteOpenHelper dbUnlock = activity.frameHelper;
                int idUnlock = selectedIndex;
                SQLiteDatabase db = dbUnlock.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("frameid", idUnlock);
                db.insert("portrait", null, cv);

                // Opens the newly unlocked frame right away, passing maskX, maskY, mask height,
                // mask width, frame width and frame height in that order. A non-numeric field
                // throws NumberFormatException inside the ad callback, after the row has already
                // been inserted.
                activity.loadFrame(frames.get(selectedIndex).getURL(),Integer.parseInt(frames.get(selectedIndex).get1MaskX()),Integer.parseInt(frames.get(selectedIndex).get1MaskY()), Integer.parseInt(frames.get(selectedIndex).get1MaskHight()),Integer.parseInt(frames.get(selectedIndex).get1MaskWidth()),Integer.parseInt(frames.get(selectedIndex).getFramesWidth()),Integer.parseInt(frames.get(selectedIndex).getFramesHight()));
                // Rebinding every row reruns the portrait query, so the unlocked row swaps its
                // lock overlay for a tap-to-load listener.
                VideoFrameAdapter.this.notifyDataSetChanged();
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
            public void onRewardedVideoAdLoaded() {
                // The progress dialog is dismissed before show() so the video is not covered by
                // it.
                if (rewardedAd.isLoaded()) {
                    progressDialog.dismiss();
                    rewardedAd.show();
                }
            }
        };
        rewardedAd.setRewardedVideoAdListener(adListener);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoFrameAdapter.VideoViewHolder(inflater.inflate(R.layout.item_potriat, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final VideoFrameAdapter.VideoViewHolder viewHolder = (VideoFrameAdapter.VideoViewHolder) holder;
        FrameInfo frameInfo = frames.get(position);
        // Reads every unlock row from portrait into list. Only whether list is empty decides
        // between the branches below.
        SQLiteOpenHelper helper = activity.frameHelper;
        List<LockUnlockModel> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("select * from portrait", null);
        // moveToFirst returns false on an empty table, so the loop is skipped and list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                list.add(new LockUnlockModel(cursor.getInt(cursor.getColumnIndex("frameid"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (list.size() > 0) {
            // For an unlocked position, both overlays become INVISIBLE, keeping their layout
            // space, and tapping the image opens the frame through VideoFrameClickListener.
            if (activity.frameHelper.exists("portrait", "frameid", position)) {
                ((RequestBuilder) Glide.with(activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground)).into(viewHolder.unlockView);
                viewHolder.lockIconView.setVisibility(View.INVISIBLE);
                viewHolder.lockView.setVisibility(View.INVISIBLE);
                viewHolder.unlockView.setOnClickListener(new VideoFrameClickListener(this,frameInfo));
            } else {
                ((RequestBuilder) Glide.with(activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground)).into(viewHolder.unlockView);
                // The table has rows but none for this position: tapping the overlay opens the
                // confirm dialog that can start a rewarded video for this position.
                viewHolder.lockIconView.setVisibility(View.VISIBLE);
                viewHolder.lockView.setVisibility(View.VISIBLE);
                viewHolder.lockView.setOnClickListener(new VideoUnlockDialogListener(this,position));
            }
        } else {
            ((RequestBuilder) Glide.with(activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground)).into(viewHolder.unlockView);
            // No frame is unlocked yet, so every row is locked and the overlay tap goes to
            // RewardedVideoClickListener instead of the dialog.
            viewHolder.lockIconView.setVisibility(View.VISIBLE);
            viewHolder.lockView.setVisibility(View.VISIBLE);
            viewHolder.lockView.setOnClickListener(new RewardedVideoClickListener(this,position));
        }
    }
}
