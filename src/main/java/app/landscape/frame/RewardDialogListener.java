package app.landscape.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import c.d.b.b.g.a.qh;

import com.welbevex.weddinganniversary.R;

/**
 * Offers a rewarded video to unlock the frame at one list position.
 */
public class RewardDialogListener implements View.OnClickListener {
    public final OnlineFrameAdapter adapter;
    public final int position;

    public RewardDialogListener(OnlineFrameAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // This is set before the dialog opens, so a reward earned from this offer unlocks this
        // position.
        this.adapter.selectedIndex = this.position;
        final View inflate = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customvideoadsdialog, null);
        b.b.c.g_2.a_2 builder = new b.b.c.g_2.a_2(this.adapter.activity);
        builder.b(inflate);
        final b.b.c.g_2 dialog = builder.a();
        inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes the offer and shows the shared wait dialog. Only the adapter's
                // load callback dismisses that dialog.
                dialog.cancel();
                adapter.progressDialog.show();
                ((qh) adapter.rewardedAd).b(adapter.activity.getString(R.string.RewardedVideo), new c.d.b.b.a.e_2.a_2().b());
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
