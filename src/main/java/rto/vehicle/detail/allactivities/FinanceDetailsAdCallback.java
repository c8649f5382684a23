/*
 * Continues a finance-details lookup once the interstitial ad ends, whether the user closed it or
 * it could not be shown. Both callbacks reach the activity through its ActivityRef, drop the spent
 * ad and the progress dialog, and open the vehicle-details loader with the registration number,
 * action and pending type read from the activity. They then finish the activity, so back does not
 * return to it.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FinanceDetailsAdCallback extends FullScreenContentCallback {

    public final FinanceDetailsActivity.ActivityRef owner;


    public FinanceDetailsAdCallback(FinanceDetailsActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        FinanceDetailsActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.registrationNo);
        // Unlike the search and trending callbacks, ACTION comes from the activity's own field
        // rather than being fixed to SAVE.
        intent.putExtra("ACTION", a.action);
        intent.putExtra("TYPE", a.pendingType);
        a.startActivity(intent);
        a.finish();

    }

    /**
     * Runs the same steps as the dismissed path, so an ad that cannot be shown still lets the
     * lookup go on.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        FinanceDetailsActivity a = owner.activity;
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
