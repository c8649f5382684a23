/*
 * Handles the valuation reply. An error, or a reply without status 200 and at least one price
 * valuation, only shows the generic error toast. A good reply is copied onto the activity. The
 * result screen then opens either directly or after an interstitial, depending on whether ads are
 * active and on a stored tap counter.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

public final class ValuationResponseHandler implements TaskHandler.ResponseHandler {
    public final ValuationClickListener listener;
    @Override
    public final void onError(String errorMessage) {
        // Only the generic error text is shown; errorMessage is not displayed.
        ToastHelper.showToast(this.listener.activity, this.listener.activity.getString(R.string.error_message), true);
    }

    @Override
    public final void onResponse(Object obj) {
        VehicleValuationDataResponse response = (VehicleValuationDataResponse) obj;
        if (response == null || response.getStatusCode() != 200 || response.getData() == null || response.getData().getPriceValuations() == null || response.getData().getPriceValuations().size() <= 0) {
            ToastHelper.showToast(this.listener.activity, this.listener.activity.getString(R.string.error_message), true);
            return;
        }
        // These are written before ad_dial and loadGoogleInterstitialAd run, because the
        // ad-failure path reads valuationResponse and kmDriven from the activity.
        this.listener.activity.valuationResponse = response;
        this.listener.activity.kmDriven = this.listener.kmDriven;
        // With ads inactive, the result screen opens directly.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // The interstitial is shown when the counter hits a multiple of the frequency; otherwise the result opens directly
                int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(listener.activity);
                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(listener.activity);
				// With frequency 3 and a counter of 3, tap 1 shows the ad and stores 2. Tap 2
				// opens the result and stores 1. Tap 3 opens the result and resets the counter to
				// 3. LoadInterFreq never returns 0.
				if (interFreqPlus % interFreq == 0) {
					int remaining = interFreqPlus - 1;
					RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(remaining, ValuationResponseHandler.this.listener.activity);
					// The spinner is shown before the load starts, and the load callback dismisses
					// it.
					ValuationResponseHandler.this.listener.activity.ad_dial();
					ValuationResponseHandler.this.listener.activity.loadGoogleInterstitialAd();
				} else {
					if (interFreqPlus - 1 == 0) {
						RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, ValuationResponseHandler.this.listener.activity);
					} else {
						int remaining = interFreqPlus - 1;
						RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(remaining, ValuationResponseHandler.this.listener.activity);
					}

                    // The same extras as the ad-failure path in loadGoogleInterstitialAd, but km
                    // and the reply come from this handler instead of the activity fields.
                    Intent intent = new Intent(this.listener.activity, ResaleValueResultActivity.class);
                    intent.putExtra("SELECTED_BRAND_ID", this.listener.activity.selectedBrandId);
                    intent.putExtra("SELECTED_MODEL_ID", this.listener.activity.selectedModelId);
                    intent.putExtra("SELECTED_YEAR", this.listener.activity.selectedYear);
                    intent.putExtra("SELECTED_VARIANT_ID", this.listener.activity.selectedVariantId);
                    intent.putExtra("KM_DRIVEN", this.listener.kmDriven);
                    intent.putExtra("RESPONSE", response);
                    intent.putExtra("VEHICLE_TYPE", listener.activity.selectedVehicleType());
                    this.listener.activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // The same intent as after an ad, built from the fields stored above.
            new ResaleValueAdCallback(new ResaleValueCalculatorActivity.ActivityRef(listener.activity)).onAdDismissedFullScreenContent();
        }
    }

    public ValuationResponseHandler(ValuationClickListener clickListener) {
        this.listener = clickListener;
    }
}
