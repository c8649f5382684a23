/*
 * Starts the driving-licence details loader after the licence search's interstitial ad closes or
 * fails to show. Both callbacks fetch SearchLicenseActivity from its ActivityRef, clear its ad and
 * dismiss its mKProgressHUD dialog. They then pass the licence number and date of birth with
 * ACTION set to SAVE.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SearchLicenseAdCallback extends FullScreenContentCallback {

    public final SearchLicenseActivity.ActivityRef owner;


    public SearchLicenseAdCallback(SearchLicenseActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SearchLicenseActivity a = owner.activity;
        a.interstitialAd = null;

        // The dialog field here is mKProgressHUD, not progressHud as in the other callbacks, and
        // nulling it after dismiss leaves nothing for a later call to dismiss again.
        if (a.mKProgressHUD != null) {
            a.mKProgressHUD.dismiss();
            a.mKProgressHUD = null;
        }

        Intent intent = new Intent(a, SearchLicenseDetailsLoaderActivity.class);
        intent.putExtra("DL_NO", a.dlNumber);
        intent.putExtra("DOB", a.dob);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SearchLicenseActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.mKProgressHUD != null) {
            a.mKProgressHUD.dismiss();
            a.mKProgressHUD = null;
        }

        Intent intent = new Intent(a, SearchLicenseDetailsLoaderActivity.class);
        intent.putExtra("DL_NO", a.dlNumber);
        intent.putExtra("DOB", a.dob);
        intent.putExtra("ACTION", "SAVE");
        a.startActivity(intent);

    }
}
