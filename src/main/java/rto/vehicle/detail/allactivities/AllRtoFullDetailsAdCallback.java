/*
 * Closes AllRTO_FullDetails_Activity once its interstitial ad is gone, whether the user dismissed
 * it or it failed to show. Both outcomes run the same steps: drop the ad reference, dismiss and
 * clear the progress HUD if one is up, then finish the activity. The show event does nothing.
 */
package rto.vehicle.detail.allactivities;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AllRtoFullDetailsAdCallback extends FullScreenContentCallback {

    public final AllRTO_FullDetails_Activity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Nulling the ad drops the one-shot interstitial, so any later show needs a newly loaded
        // ad.
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        // Finishing comes last, after the HUD is gone, so the dialog is not left attached to a
        // closing window.
        activityRef.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        activityRef.activity.finish();
    }

    public AllRtoFullDetailsAdCallback(AllRTO_FullDetails_Activity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
