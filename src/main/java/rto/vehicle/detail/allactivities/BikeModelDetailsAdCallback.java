/*
 * Moves from BikeModelDetailsActivity to BikeVariantDetailsActivity once an interstitial ad is
 * dismissed or fails to show. Both outcomes drop the spent ad, dismiss and clear the progress HUD
 * if present, and then start the variant screen. The chosen variant goes under "BIKE_VARIANT" and
 * the current model under "BIKE_MODEL". The source activity is not finished, so Back returns to
 * it.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class BikeModelDetailsAdCallback extends FullScreenContentCallback {

    public final BikeModelDetailsActivity.ActivityRef activityRef;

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
        Intent intent = new Intent(activityRef.activity, BikeVariantDetailsActivity.class);
        // selectedVariantIndex is read when the callback fires and must still index into variants.
        // For example, an index of 2 with only two variants throws IndexOutOfBoundsException.
        intent.putExtra("BIKE_VARIANT", (Serializable) activityRef.activity.variants.get(activityRef.activity.selectedVariantIndex));
        intent.putExtra("BIKE_MODEL", activityRef.activity.model);
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.mInterstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, BikeVariantDetailsActivity.class);
        intent.putExtra("BIKE_VARIANT", (Serializable) activityRef.activity.variants.get(activityRef.activity.selectedVariantIndex));
        intent.putExtra("BIKE_MODEL", activityRef.activity.model);
        activityRef.activity.startActivity(intent);
    }

    public BikeModelDetailsAdCallback(BikeModelDetailsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
