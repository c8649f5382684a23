/*
 * Opens the vehicle details loader after the vehicle search's interstitial ad is dismissed or
 * fails to show. Both callbacks fetch SearchVehicleActivity through its ActivityRef and clear its
 * ad and progress dialog. They then pass the registration number, ACTION fixed to SAVE, and the
 * activity's vehicleType as TYPE, leaving the search screen open.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SearchVehicleAdCallback extends FullScreenContentCallback {

    public final SearchVehicleActivity.ActivityRef owner;

    public SearchVehicleAdCallback(SearchVehicleActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SearchVehicleActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", "SAVE");
        // TYPE here is the search screen's vehicleType, whereas the finance and insurance
        // callbacks send their pendingType instead.
        intent.putExtra("TYPE", a.vehicleType);
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SearchVehicleActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", "SAVE");
        intent.putExtra("TYPE", a.vehicleType);
        a.startActivity(intent);

    }
}
