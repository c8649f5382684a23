/*
 * Maps the category number held in the activity's sel field to a label and opens
 * SymbolsRTO_info_Activity with that label under the symbols extra. The dismissed callback does
 * the work; the failure callback clears the ad and dialog, then calls it, so both paths end in the
 * same navigation. This activity itself is not finished.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Opens the symbol list for the chosen category when the interstitial is dismissed or fails to
 * show.
 */
public final class SymbolRtoAdCallback extends FullScreenContentCallback {

    public final SymbolRTO_Activity.ActivityRef owner;


    public SymbolRtoAdCallback(SymbolRTO_Activity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SymbolRTO_Activity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        // A sel from 1 to 6 picks one label each; for example, sel 4 sends Road AND Signals. Any
        // other value, including 0, starts nothing after the ad and dialog are cleared.
        int cat = a.sel;
        if (cat == 1) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Mandatory");
            // If a SymbolsRTO_info_Activity is already in the task, CLEAR_TOP closes every
            // activity above it before this intent is delivered, so repeated picks do not pile up
            // copies.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        } else if (cat == 2) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Cautionary");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        } else if (cat == 3) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Informatory");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        } else if (cat == 4) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Road AND Signals");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        } else if (cat == 5) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Driving Rules");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        } else if (cat == 6) {
            Intent intent = new Intent(a, SymbolsRTO_info_Activity.class);
            intent.putExtra("symbols", "Traffic Police Signals");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SymbolRTO_Activity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }
        // By this point interstitialAd and progressHud are already null, so the dismissed
        // handler's own clearing finds nothing to do and only the category navigation takes
        // effect.
        onAdDismissedFullScreenContent();
    }
}
