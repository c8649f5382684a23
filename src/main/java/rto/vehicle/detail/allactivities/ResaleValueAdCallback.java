/*
 * Carries a resale valuation to the result screen after the calculator's interstitial ad closes or
 * fails to show. Both callbacks fetch the calculator through its ActivityRef, clear its ad and
 * progress dialog, and start ResaleValueResultActivity with the brand, model, year, variant,
 * kilometres driven, valuation response and vehicle type. Unlike the details callbacks, these do
 * not finish the calculator, so back returns to it.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ResaleValueAdCallback extends FullScreenContentCallback {

    public final ResaleValueCalculatorActivity.ActivityRef owner;

    public ResaleValueAdCallback(ResaleValueCalculatorActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ResaleValueCalculatorActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        // All seven extras are read from the calculator at this moment. They reflect its state when
        // the ad ends, not when it was requested.
        Intent intent = new Intent(a, ResaleValueResultActivity.class);
        intent.putExtra("SELECTED_BRAND_ID", a.selectedBrandId);
        intent.putExtra("SELECTED_MODEL_ID", a.selectedModelId);
        intent.putExtra("SELECTED_YEAR", a.selectedYear);
        intent.putExtra("SELECTED_VARIANT_ID", a.selectedVariantId);
        intent.putExtra("KM_DRIVEN", a.kmDriven);
        intent.putExtra("RESPONSE", a.valuationResponse);
        // VEHICLE_TYPE comes from a method call on the calculator rather than a field, so it is
        // worked out at this point.
        intent.putExtra("VEHICLE_TYPE", a.selectedVehicleType());
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ResaleValueCalculatorActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        // The failure path builds the same seven extras, so the result screen opens whether or not
        // the ad was shown.
        Intent intent = new Intent(a, ResaleValueResultActivity.class);
        intent.putExtra("SELECTED_BRAND_ID", a.selectedBrandId);
        intent.putExtra("SELECTED_MODEL_ID", a.selectedModelId);
        intent.putExtra("SELECTED_YEAR", a.selectedYear);
        intent.putExtra("SELECTED_VARIANT_ID", a.selectedVariantId);
        intent.putExtra("KM_DRIVEN", a.kmDriven);
        intent.putExtra("RESPONSE", a.valuationResponse);
        intent.putExtra("VEHICLE_TYPE", a.selectedVehicleType());
        a.startActivity(intent);

    }
}
