/*
 * When a home-screen interstitial is dismissed or fails to show, clears the adapter's ad and
 * progress dialog and then opens the fuel city search screen for a result. The result comes back
 * to the adapter's activity under request code 121, which that activity's result handling has to
 * match.
 */
package rto.vehicle.detail.alladapter;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import rto.vehicle.detail.allactivities.FuelCitySearchingActivity;

public final class HomeScreenAdCallback extends FullScreenContentCallback {
    public final HomeScreenRecyclerViewAdapter.HomeAdCloseListener outer;
    public HomeScreenAdCallback(HomeScreenRecyclerViewAdapter.HomeAdCloseListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.outer.adapter.interstitialAd = null;
        if (this.outer.adapter.progressHud != null) {
            this.outer.adapter.progressHud.dismiss();
            this.outer.adapter.progressHud = null;
        }
        // startActivityForResult is used so the search screen's result returns to this activity,
        // tagged with request code 121.
        this.outer.adapter.activity.startActivityForResult(new Intent(this.outer.adapter.activity, FuelCitySearchingActivity.class), 121);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.outer.adapter.interstitialAd = null;
        if (this.outer.adapter.progressHud != null) {
            this.outer.adapter.progressHud.dismiss();
            this.outer.adapter.progressHud = null;
        }
        // Same steps as on dismissal, so the search screen opens even when the ad cannot be shown.
        this.outer.adapter.activity.startActivityForResult(new Intent(this.outer.adapter.activity, FuelCitySearchingActivity.class), 121);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
