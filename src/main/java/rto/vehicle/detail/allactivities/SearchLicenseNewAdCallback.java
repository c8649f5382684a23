/*
 * Starts the licence details loader once the new licence search screen's interstitial closes or
 * fails to show. Each callback clears the activity's ad and progress dialog, then sends the last
 * searched licence number with ACTION fixed to SAVE. No date of birth is passed, unlike in
 * SearchLicenseAdCallback.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SearchLicenseNewAdCallback extends FullScreenContentCallback {

    public final SearchLicenseNewActivity.ActivityRef owner;


    public SearchLicenseNewAdCallback(SearchLicenseNewActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SearchLicenseNewActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchLicenseDetailsLoaderActivity.class);
        // lastSearchedDlNo is read when the ad ends, so it must already hold the number the user
        // searched.
        intent.putExtra("DL_NO", a.lastSearchedDlNo);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SearchLicenseNewActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchLicenseDetailsLoaderActivity.class);
        intent.putExtra("DL_NO", a.lastSearchedDlNo);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }
}
