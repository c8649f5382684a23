/*
 * Hands an insurance-details lookup on to the vehicle-details loader when the interstitial ad
 * ends, by dismissal or by failing to show. Each callback gets the activity from its ActivityRef
 * and clears the ad and progress dialog. It then passes registrationNo, action and pendingType as
 * extras and finishes the activity, which takes it off the back stack.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InsuranceDetailsAdCallback extends FullScreenContentCallback {

    public final InsuranceDetailsActivity.ActivityRef owner;


    public InsuranceDetailsAdCallback(InsuranceDetailsActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InsuranceDetailsActivity a = owner.activity;
        // Nulling the ad reference before navigating means the spent ad object is not kept on an
        // activity that is about to finish.
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", a.action);
        intent.putExtra("TYPE", a.pendingType);
        a.startActivity(intent);
        a.finish();

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InsuranceDetailsActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        intent.putExtra("ACTION", a.action);
        intent.putExtra("TYPE", a.pendingType);
        a.startActivity(intent);
        a.finish();

    }
}
