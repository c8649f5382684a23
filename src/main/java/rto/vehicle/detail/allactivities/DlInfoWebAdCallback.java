/*
 * Closes DL_InfoWEB_Activity once its interstitial ad is dismissed or fails to show. Both outcomes
 * drop the ad reference, dismiss and clear the progress HUD if present, and finish the activity.
 * The show event is ignored.
 */
package rto.vehicle.detail.allactivities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class DlInfoWebAdCallback extends FullScreenContentCallback {

    public final DL_InfoWEB_Activity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        // The HUD is dismissed before finish so the dialog does not outlive the activity's window.
        activityRef.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        activityRef.activity.finish();
    }

    public DlInfoWebAdCallback(DL_InfoWEB_Activity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
