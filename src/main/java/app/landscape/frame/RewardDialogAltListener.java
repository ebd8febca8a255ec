/*
 * Opens a yes/no dialog for a locked remote frame. Yes shows the adapter's wait dialog and starts
 * loading the rewarded video, whose listener in OnlineFrameAdapter finishes the unlock; no just
 * closes the dialog. OnlineFrameAdapter uses this listener for locked rows while no unlock has
 * been stored yet.
 */
package app.landscape.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

import com.welbevex.weddinganniversary.R;

public class RewardDialogAltListener implements View.OnClickListener {

    public final OnlineFrameAdapter adapter;
    public final int position;

    public RewardDialogAltListener(OnlineFrameAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Set before the dialog appears, so even after a no, selectedIndex holds this row until
        // another locked row is tapped.
        this.adapter.selectedIndex = this.position;
        final View inflate = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customvideoadsdialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.cancel();
                adapter.progressDialog.show();
                // The ad unit id comes from the RewardedVideo string resource. Loading continues
                // after this call returns and reports back through the adapter's listener.
                adapter.rewardedAd.loadAd(adapter.activity.getString(R.string.RewardedVideo), new AdRequest.Builder().build());
            }
        });
        inflate.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog shownDialog = dialog;
                shownDialog.dismiss();
            }
        });
        dialog.show();

    }
}
