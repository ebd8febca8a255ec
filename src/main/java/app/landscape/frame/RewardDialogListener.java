/*
 * Handles a tap on a locked remote frame once at least one unlock is stored. It records the row in
 * selectedIndex, then asks in a dialog whether to watch a video. On yes it cancels the dialog,
 * shows the non-cancellable wait dialog and starts loading a rewarded video. The adapter's ad
 * listener then closes the wait dialog and, on reward, unlocks the row.
 */
package app.landscape.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

import com.welbevex.weddinganniversary.R;

public class RewardDialogListener implements View.OnClickListener {
    public final OnlineFrameAdapter adapter;
    public final int position;

    public RewardDialogListener(OnlineFrameAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedIndex = this.position;
        final View inflate = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customvideoadsdialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice dialog must close before the wait dialog shows, since the wait dialog
                // stays up until the ad loads or fails.
                dialog.cancel();
                adapter.progressDialog.show();
                adapter.rewardedAd.loadAd(adapter.activity.getString(R.string.RewardedVideo), new AdRequest.Builder().build());
            }
        });
        inflate.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
