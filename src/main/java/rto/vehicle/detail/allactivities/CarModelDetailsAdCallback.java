/*
 * Moves from CarModelDetailsActivity to CarVariantDetailsActivity once an interstitial ad is
 * dismissed or fails to show. Both outcomes drop the spent ad, dismiss and clear the hud if one is
 * up, and then start the variant screen. The chosen variant goes under "CAR_VARIANT" and carModel
 * under "CAR_MODEL". The details activity is not finished, so Back returns to it.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class CarModelDetailsAdCallback extends FullScreenContentCallback {

    public final CarModelDetailsActivity.ActivityRef activityRef;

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
        Intent intent = new Intent(activityRef.activity, CarVariantDetailsActivity.class);
        // The variant is taken from variants at selectedIndex when the callback fires. For
        // example, an index of 0 sends the first variant, and an index past the end throws before
        // any screen starts.
        intent.putExtra("CAR_VARIANT", (Serializable) activityRef.activity.variants.get(activityRef.activity.selectedIndex));
        intent.putExtra("CAR_MODEL", activityRef.activity.carModel);
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.hud != null) {
            activityRef.activity.hud.dismiss();
            activityRef.activity.hud = null;
        }
        Intent intent = new Intent(activityRef.activity, CarVariantDetailsActivity.class);
        intent.putExtra("CAR_VARIANT", (Serializable) activityRef.activity.variants.get(activityRef.activity.selectedIndex));
        intent.putExtra("CAR_MODEL", activityRef.activity.carModel);
        activityRef.activity.startActivity(intent);
    }

    public CarModelDetailsAdCallback(CarModelDetailsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
