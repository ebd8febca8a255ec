/*
 * Lists frames fetched from the remote database and locks each one until a rewarded video has been
 * watched for it. The unlocked positions live in the landscape table of the activity's frameHelper
 * database. Each bind reads that table and chooses between an open thumbnail that applies the
 * frame on tap and a lock overlay that opens a reward dialog. The dialog listeners record the
 * tapped row in selectedIndex and start loading an ad. The ad listener built here shows the video
 * once it loads, and on reward stores selectedIndex, applies that frame and rebinds every row.
 */
package app.landscape.frame;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.welbevex.weddinganniversary.FrameInfo;
import com.welbevex.weddinganniversary.LockUnlockModel;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineFrameAdapter extends RecyclerView.Adapter {
    public List<FrameInfo> list;
    public LayoutInflater inflater;
    public LandscapePhotoFrameActivity activity;

    /**
     * One rewarded video instance serves all rows, so the frame a reward unlocks depends only on
     * selectedIndex when the reward arrives.
     */
    public RewardedVideoAd rewardedAd;
    public ProgressDialog progressDialog;
    /**
     * Position of the last locked row whose reward dialog was opened. RewardDialogListener and
     * RewardDialogAltListener set it, and onRewarded reads it.
     */
    public int selectedIndex;

    public OnlineFrameAdapter(LandscapePhotoFrameActivity activity, List<FrameInfo> list) {
        this.activity = activity;
        this.list = list;

        this.inflater = LayoutInflater.from(activity);
        // One wait dialog is shared by every row. It cannot be cancelled, so it stays up until the
        // video loads or fails to load.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait video is loading");
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        RewardedVideoAdListener rewardedAdListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Only the wait dialog is closed when loading fails; selectedIndex keeps its value
                // and the row stays locked until the user tries again.
                OnlineFrameAdapter.this.progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Show the video as soon as it has loaded
                if (OnlineFrameAdapter.this.rewardedAd.isLoaded()) {
                    OnlineFrameAdapter.this.progressDialog.dismiss();
                    OnlineFrameAdapter.this.rewardedAd.show();
                }
            }

            @Override
            public void onRewarded(RewardItem reward) {
                // Remember the unlocked frame and apply it
                SQLiteOpenHelper helper = OnlineFrameAdapter.this.activity.frameHelper;
                int i = OnlineFrameAdapter.this.selectedIndex;
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Saves selectedIndex in the frameid column. A second reward for the same position
                // inserts another row, as nothing here checks for an existing one first.
                contentValues.put("frameid", Integer.valueOf(i));
                writableDatabase.insert("landscape", null, contentValues);
                // Same arguments in the same order as OnlineFrameClickListener: the URL, then
                // get1MaskX, get1MaskY, get1MaskHight, get1MaskWidth, getFramesWidth and
                // getFramesHight, each parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException here.
                OnlineFrameAdapter.this.activity.addFrame(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).getURL(), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).get1MaskX()), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).get1MaskY()), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).get1MaskHight()), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).get1MaskWidth()), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).getFramesWidth()), Integer.parseInt(OnlineFrameAdapter.this.list.get(OnlineFrameAdapter.this.selectedIndex).getFramesHight()));
                // Rebinding all rows makes onBindViewHolder read the table again, so the newly
                // stored position now shows as unlocked.
                OnlineFrameAdapter.this.notifyDataSetChanged();
            }
        };
        this.rewardedAd.setRewardedVideoAdListener(rewardedAdListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OnlineFrameHolder(this.inflater.inflate(R.layout.item_landscape, viewGroup, false));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        OnlineFrameHolder onlineFrameHolder = (OnlineFrameHolder) holder;
        final FrameInfo frameInfo = this.list.get(i);

        SQLiteOpenHelper helper = this.activity.frameHelper;
        ArrayList arrayList = new ArrayList();
        // Every bind queries the whole table. The rows are gathered only to learn whether the
        // table is empty; the lock decision itself comes from exists.
        Cursor rawQuery = helper.getReadableDatabase().rawQuery("select * from landscape", null);
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(new LockUnlockModel(rawQuery.getInt(rawQuery.getColumnIndex("frameid"))));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        // With no stored unlocks, every row is treated as locked without calling exists.
        if (arrayList.size() > 0) {
            // If exists reports position i as stored, the row shows its thumbnail and a tap
            // applies the frame at once.
            if (this.activity.frameHelper.exists("landscape", "frameid", i)) {
                Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(onlineFrameHolder.unlockImage);
                // 4 is View.INVISIBLE: the lock views keep their place in the layout but are not
                // drawn.
                onlineFrameHolder.lockIcon.setVisibility(4);
                onlineFrameHolder.lockImage.setVisibility(4);
                onlineFrameHolder.unlockImage.setOnClickListener(new OnlineFrameClickListener(this, frameInfo));
            } else {
                Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(onlineFrameHolder.unlockImage);
                onlineFrameHolder.lockIcon.setVisibility(View.VISIBLE);
                onlineFrameHolder.lockImage.setVisibility(View.VISIBLE);
                // On a locked row the lock overlay takes the taps and opens the reward dialog for
                // position i.
                onlineFrameHolder.lockImage.setOnClickListener(new RewardDialogListener(this, i));
            }
        } else {
            Glide.with(this.activity).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(onlineFrameHolder.unlockImage);
            onlineFrameHolder.lockIcon.setVisibility(View.VISIBLE);
            onlineFrameHolder.lockImage.setVisibility(View.VISIBLE);
            // Same locked look as above. With an empty table RewardDialogAltListener is used, and
            // it behaves the same as RewardDialogListener.
            onlineFrameHolder.lockImage.setOnClickListener(new RewardDialogAltListener(this, i));

        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class OnlineFrameHolder extends RecyclerView.ViewHolder {
        public ImageView lockIcon;
        public ImageView unlockImage;
        public ImageView lockImage;
        public OnlineFrameHolder(View view) {
            super(view);
            this.lockImage = view.findViewById(R.id.lock);
            this.lockIcon = view.findViewById(R.id.lock_icon);
            this.unlockImage = view.findViewById(R.id.unlock);
        }
    }
}
