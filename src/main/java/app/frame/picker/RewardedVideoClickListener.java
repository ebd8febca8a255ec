/*
 * Click handler for a locked frame item that offers a rewarded ad. The item's position is stored
 * on the adapter before anything else. Then a custom confirmation dialog is shown. Yes closes it,
 * shows the adapter's progress dialog and starts loading a rewarded ad with the ad unit id from a
 * string resource. No just dismisses it.
 */
package app.frame.picker;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welbevex.weddinganniversary.R;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideoFrameAdapter owner;

    public RewardedVideoClickListener(VideoFrameAdapter videoFrameAdapter, int i) {
        this.owner = videoFrameAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        // Declared final so the button listeners below can capture the dialog they close.
        final AlertDialog dialog;
        VideoFrameAdapter videoFrameAdapter = this.owner;
        // The position is recorded before the dialog opens, so it is set even if the user
        // declines.
        videoFrameAdapter.selectedIndex = this.position;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutInflater = (LayoutInflater) videoFrameAdapter.activity.getSystemService("layout_inflater");
        View inflate = layoutInflater.inflate(R.layout.customvideoadsdialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setView(inflate);
        dialog = builder.create();
        inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                // The progress dialog is shown before the ad request, so it stays up while the ad
                // loads.
                RewardedVideoClickListener.this.owner.progressDialog.show();
                VideoFrameAdapter videoFrameAdapter = RewardedVideoClickListener.this.owner;
                videoFrameAdapter.rewardedAd.loadAd(
                        videoFrameAdapter.activity.getString(R.string.RewardedVideo),
                        new AdRequest.Builder().build());
            }
        });
        inflate.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
