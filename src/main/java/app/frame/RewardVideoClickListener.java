/*
 * Handles a tap on a frame item that has to be unlocked with a rewarded video. When online, it
 * records the item's position on the adapter and shows a yes/no dialog; choosing yes shows the
 * adapter's progress dialog and starts loading the rewarded ad. When offline, it shows a toast
 * instead.
 */
package app.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.welbevex.weddinganniversary.R;

/**
 * Click listener for reward video in online frame.
 */

public class RewardVideoClickListener implements View.OnClickListener {
    public final FrameListAdapter adapter;
    public final int position;

    public RewardVideoClickListener(FrameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        boolean netAvailable = adapter.isNetworkAvailable();
        if (netAvailable) {
            // The position is stored before the user answers, so it stays set even if they choose
            // no.
            adapter.selectedIndex = position;
            LayoutInflater factory = (LayoutInflater) adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, because the dialog supplies the container for this view.
            final View dialogView = factory.inflate(R.layout.customvideoadsdialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();

            View yesButton = dialogView.findViewById(R.id.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() is used here but dismiss() for no; no cancel listener is set on
                    // this dialog, so both just close it.
                    dialog.cancel();
                    adapter.progressDialog.show();

                    // The load is asynchronous, so the progress dialog is still showing when this
                    // returns; the ad unit id comes from the RewardedVideo string resource.
                    adapter.rewardedAd.loadAd(adapter.activity.getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                }
            });

            View noButton = dialogView.findViewById(R.id.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Offline taps change neither selectedIndex nor the ad state.
            Toast.makeText(adapter.activity, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
        }
    }
}
