/*
 * Moves from BikeModelsActivity to BikeModelDetailsActivity once an interstitial ad is dismissed
 * or fails to show. Both outcomes run the same steps: drop the spent ad, dismiss and clear the
 * progress HUD if present, then start the details screen. The model picked at selectedPosition
 * goes under "BIKE_MODEL" and the activity's bikeBrand goes under "BIKE_BRAND". The source
 * activity stays on the back stack.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.Serializable;

public final class BikeModelsAdCallback extends FullScreenContentCallback {

    public final BikeModelsActivity.ActivityRef activityRef;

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
        Intent intent = new Intent(activityRef.activity, BikeModelDetailsActivity.class);
        // The model is looked up at selectedPosition when the callback runs, so that position must
        // still be valid for models and the element must be Serializable.
        intent.putExtra("BIKE_MODEL", (Serializable) activityRef.activity.models.get(activityRef.activity.selectedPosition));
        intent.putExtra("BIKE_BRAND", activityRef.activity.bikeBrand);
        activityRef.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        Intent intent = new Intent(activityRef.activity, BikeModelDetailsActivity.class);
        intent.putExtra("BIKE_MODEL", (Serializable) activityRef.activity.models.get(activityRef.activity.selectedPosition));
        intent.putExtra("BIKE_BRAND", activityRef.activity.bikeBrand);
        activityRef.activity.startActivity(intent);
    }

    public BikeModelsAdCallback(BikeModelsActivity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
