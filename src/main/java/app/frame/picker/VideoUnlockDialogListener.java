package app.frame.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welbevex.weddinganniversary.R;
import com.google.android.gms.ads.AdRequest;

public class VideoUnlockDialogListener implements View.OnClickListener {
    public final VideoFrameAdapter adapter;
    public final int position;

    public VideoUnlockDialogListener(VideoFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored before anything else so the adapter's onRewarded callback knows which frame this request
        // was for.
        adapter.selectedIndex = position;

        LayoutInflater linf = (LayoutInflater) adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflayout = linf.inflate(R.layout.customvideoadsdialog, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);
        alert.setView(inflayout);
        final AlertDialog dialog = alert.create();
        inflayout.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice dialog closes first. The non-cancelable progress dialog then stays
                // until the video loads or fails to load.
                dialog.cancel();
                adapter.progressDialog.show();
                adapter.rewardedAd.loadAd(adapter.activity.getString(R.string.RewardedVideo), new AdRequest.Builder().build());
            }
        });
        inflayout.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog, and selectedIndex keeps the tapped position.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
