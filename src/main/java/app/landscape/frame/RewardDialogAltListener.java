package app.landscape.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import c.d.b.b.g.a.qh;

import com.welbevex.weddinganniversary.R;

/**
 * Offers a rewarded video for a locked frame. It is used when no frame has been unlocked yet, and
 * the flow matches RewardDialogListener.
 */
public class RewardDialogAltListener implements View.OnClickListener {

    public final OnlineFrameAdapter adapter;
    public final int position;

    public RewardDialogAltListener(OnlineFrameAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The position is recorded first so that the reward callback unlocks this row.
        this.adapter.selectedIndex = this.position;
        final View inflate = ((LayoutInflater) this.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customvideoadsdialog, null);
        b.b.c.g_2.a_2 builder = new b.b.c.g_2.a_2(this.adapter.activity);
        builder.b(inflate);
        final b.b.c.g_2 dialog = builder.a();
        inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The offer closes before the wait dialog appears. Only the load callback
                // dismisses that wait dialog.
                dialog.cancel();
                adapter.progressDialog.show();
                ((qh) adapter.rewardedAd).b(adapter.activity.getString(R.string.RewardedVideo), new c.d.b.b.a.e_2.a_2().b());
            }
        });
        inflate.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.b.c.g_2 shownDialog = dialog;
                shownDialog.dismiss();
            }
        });
        dialog.show();

    }
}
