/*
 * Moves from CarBrandsActivity to CarModelsActivity for the chosen brand once an interstitial ad
 * is dismissed or fails to show. Both outcomes drop the spent ad, dismiss and clear the activity's
 * hud if present, and then start the models screen with the brand under "BRAND". The source
 * activity is left open beneath the new screen.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class CarBrandsAdCallback extends FullScreenContentCallback {

    public final CarBrandsActivity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.hud != null) {
            activityRef.activity.hud.dismiss();
            activityRef.activity.hud = null;
        }
        Intent intent = new Intent(activityRef.activity, CarModelsActivity.class);
        // selectedIndex is read at callback time and must index into brands. The element is cast
        // to Serializable for putExtra and must implement it.
        intent.putExtra("BRAND", (Serializable) activityRef.activity.brands.get(activityRef.activity.selectedIndex));
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.hud != null) {
            activityRef.activity.hud.dismiss();
            activityRef.activity.hud = null;
        }
        Intent intent = new Intent(activityRef.activity, CarModelsActivity.class);
        intent.putExtra("BRAND", (Serializable) activityRef.activity.brands.get(activityRef.activity.selectedIndex));
        activityRef.activity.startActivity(intent);
    }

    public CarBrandsAdCallback(CarBrandsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
