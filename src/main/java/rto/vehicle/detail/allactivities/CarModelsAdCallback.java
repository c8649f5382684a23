/*
 * Moves from CarModelsActivity to CarModelDetailsActivity once an interstitial ad is dismissed or
 * fails to show. Both outcomes run the same steps: drop the spent ad reference, dismiss and clear
 * the progress HUD if present, then start the details screen with the chosen model and the brand.
 * The source activity is not finished, so Back returns to the model list.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class CarModelsAdCallback extends FullScreenContentCallback {

    public final CarModelsActivity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Nulling the ad drops the one-shot interstitial, so a later show needs a freshly loaded
        // ad.
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, CarModelDetailsActivity.class);
        // selectedIndex must index into models, and the model must be Serializable. brand
        // goes along as "CAR_BRAND".
        intent.putExtra("CAR_MODEL", (Serializable) activityRef.activity.models.get(activityRef.activity.selectedIndex));
        intent.putExtra("CAR_BRAND", activityRef.activity.brand);
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, CarModelDetailsActivity.class);
        intent.putExtra("CAR_MODEL", (Serializable) activityRef.activity.models.get(activityRef.activity.selectedIndex));
        intent.putExtra("CAR_BRAND", activityRef.activity.brand);
        activityRef.activity.startActivity(intent);
    }

    public CarModelsAdCallback(CarModelsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
