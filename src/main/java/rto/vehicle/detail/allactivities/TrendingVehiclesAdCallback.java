/*
 * Opens the vehicle details loader for a trending vehicle after its interstitial ad is dismissed
 * or fails to show. Both callbacks fetch TrendingPersonsVehiclesActivity through its ActivityRef,
 * clear its ad and progress dialog, and pass the registration number with ACTION fixed to SAVE.
 * The trending list stays open underneath.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class TrendingVehiclesAdCallback extends FullScreenContentCallback {

    public final TrendingPersonsVehiclesActivity.ActivityRef owner;

    public TrendingVehiclesAdCallback(TrendingPersonsVehiclesActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Nothing to do
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        TrendingPersonsVehiclesActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        // Unlike the search and finance callbacks, this one sends no TYPE extra, so the loader
        // gets only the registration number and action.
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        TrendingPersonsVehiclesActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }
}
