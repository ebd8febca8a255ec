package app.frame.picker;

import android.view.LayoutInflater;
import android.view.View;

import b.b.c.g_2;

import c.d.b.b.g.a.qh;

import com.welbevex.weddinganniversary.R;

public class VideoUnlockDialogListener implements View.OnClickListener {
    public final VideoFrameAdapter adapter;
    public final int position;

    public VideoUnlockDialogListener(VideoFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored before anything else so the adapter's p0 callback knows which frame this request
        // was for.
        adapter.selectedIndex = position;

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater linf = (LayoutInflater) adapter.activity.getSystemService("layout_inflater");
        final View inflayout = linf.inflate(R.layout.customvideoadsdialog, null);
        g_2.a_2 alert = new g_2.a_2(adapter.activity);
        alert.b(inflayout);
        final g_2 dialog = alert.a();
        inflayout.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice dialog closes first. The non-cancelable progress dialog then stays
                // until o0 dismisses it.
                dialog.cancel();
                adapter.progressDialog.show();
                c.d.b.b.a.a0.b_2 rewardedAd = adapter.rewardedAd;
                ((qh) rewardedAd).b(adapter.activity.getString(R.string.RewardedVideo), new c.d.b.b.a.e_2.a_2().b());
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
