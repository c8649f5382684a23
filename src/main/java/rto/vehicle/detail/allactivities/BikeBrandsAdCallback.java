/*
 * Moves from BikeBrandsActivity to BikeModelsActivity for the chosen brand once an interstitial ad
 * is dismissed or fails to show. Both outcomes run the same steps: drop the spent ad, dismiss and
 * clear the progress HUD if present, then start the models screen with the brand under "BRAND".
 * The brand is read from brands at selectedPosition when the callback fires, not when the ad was
 * requested.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class BikeBrandsAdCallback extends FullScreenContentCallback {

    public final BikeBrandsActivity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, BikeModelsActivity.class);
        // The cast picks putExtra's Serializable overload, so the list element must implement
        // Serializable or a ClassCastException is thrown here.
        intent.putExtra("BRAND", (Serializable) activityRef.activity.brands.get(activityRef.activity.selectedPosition));
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, BikeModelsActivity.class);
        intent.putExtra("BRAND", (Serializable) activityRef.activity.brands.get(activityRef.activity.selectedPosition));
        activityRef.activity.startActivity(intent);
    }

    public BikeBrandsAdCallback(BikeBrandsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
