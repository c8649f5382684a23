/*
 * Opens the bike or car brand list after the main screen's interstitial ad closes or fails to
 * show. Both callbacks fetch MainActivity from the ActivityRef, clear its ad, dismiss any progress
 * dialog, then branch on brandType. The main activity stays open beneath the new screen.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class MainActivityAdCallback extends FullScreenContentCallback {

    public final MainActivity.ActivityRef owner;

    public MainActivityAdCallback(MainActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MainActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        // A brandType of 1 opens bike brands and 2 opens car brands; any other value, such as 0,
        // opens nothing and leaves the user on the main screen.
        if (a.brandType == 1) {
            a.startActivity(new Intent(a, BikeBrandsActivity.class));
        } else if (a.brandType == 2) {
            a.startActivity(new Intent(a, CarBrandsActivity.class));
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MainActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        if (a.brandType == 1) {
            a.startActivity(new Intent(a, BikeBrandsActivity.class));
        } else if (a.brandType == 2) {
            a.startActivity(new Intent(a, CarBrandsActivity.class));
        }
    }
}
