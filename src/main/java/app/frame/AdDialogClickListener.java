/*
 * Asks the user, after a network check, whether to watch a rewarded video to unlock the frame at
 * one list position. On confirm it shows the adapter's shared progress dialog and starts the ad
 * load. FrameListAdapter's ad listener then shows the video and, on reward, unlocks and applies
 * the frame. Without a connection only a toast appears.
 */
package app.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.welbevex.weddinganniversary.R;

public class AdDialogClickListener implements View.OnClickListener {
    public final FrameListAdapter adapter;
    public final int position;

    public AdDialogClickListener(FrameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.isNetworkAvailable()) {
            // Set before the ad starts loading because the reward callback reads selectedIndex to
            // pick the frame to store and place. A later tap on another locked item overwrites it.
            adapter.selectedIndex = position;
            LayoutInflater inflater = (LayoutInflater) adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, so the layout root's params are dropped and the AlertDialog
            // supplies the container.
            View dialogview = inflater.inflate(R.layout.customvideoadsdialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setView(dialogview);
            final AlertDialog dialog = builder.create();
            dialogview.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Shown before the request. FrameListAdapter dismisses it when the video loads or fails to, and it
                    // cannot be cancelled by the user.
                    adapter.progressDialog.show();
                    // The ad unit id comes from the RewardedVideo string resource. The outcome
                    // arrives through the listener registered in FrameListAdapter's constructor.
                    adapter.rewardedAd.loadAd(adapter.activity.getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                }
            });
            dialogview.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } else {
            Toast.makeText(adapter.activity, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
        }

    }
}
