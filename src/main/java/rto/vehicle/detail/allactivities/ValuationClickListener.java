/*
 * Sends the valuation request when the armed calculate button is tapped. Offline it only shows a
 * toast; otherwise it gathers the vehicle type and the five choices as string parameters and
 * passes them on with a ValuationResponseHandler. The km value is fixed when updateCalculateButton
 * creates the listener, while the other values are read from the activity at tap time.
 */
package rto.vehicle.detail.allactivities;

import android.view.View;

import java.util.HashMap;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

public final class ValuationClickListener implements View.OnClickListener {
    public final ResaleValueCalculatorActivity activity;
    public final String kmDriven;
    @Override
    public final void onClick(View view) {
        if (!Utils.isNetworkConnected(activity)) {
            ToastHelper.showToast(activity, activity.getString(R.string.no_network_message), true);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("vehicle_type", activity.selectedVehicleType());
        params.put("brand_id", String.valueOf(activity.selectedBrandId));
        params.put("model_id", String.valueOf(activity.selectedModelId));
        params.put("year", activity.selectedYear);
        params.put("variant_id", String.valueOf(activity.selectedVariantId));
        params.put("km_driven", kmDriven);
        TaskHandler taskHandler = TaskHandler.getInstance();
        taskHandler.fetchVehicleValuationData(activity, params, true, new ValuationResponseHandler(this));

    }

    public ValuationClickListener(ResaleValueCalculatorActivity resaleValueActivity, String kmDriven) {
        this.activity = resaleValueActivity;
        this.kmDriven = kmDriven;
    }
}
