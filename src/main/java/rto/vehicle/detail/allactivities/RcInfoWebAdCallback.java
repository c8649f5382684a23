/*
 * Closes the RC info web screen once its interstitial ad is dismissed or fails to show. Each
 * callback clears the activity's ad reference and progress dialog and then finishes the activity,
 * so showing the ad is the last step before leaving the screen.
 */
package rto.vehicle.detail.allactivities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RcInfoWebAdCallback extends FullScreenContentCallback {

    public final RC_InfoWEB_Activity.ActivityRef owner;

    public RcInfoWebAdCallback(RC_InfoWEB_Activity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        RC_InfoWEB_Activity a = owner.activity;

        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        a.finish();

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        RC_InfoWEB_Activity a = owner.activity;

        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        a.finish();

    }
}
