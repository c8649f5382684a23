/*
 * Receives the task result for the whole resale vehicle list. Unlike ResaleValueFetchCallback, it
 * writes to the fixed RESALE_VALUE_DATA keys and passes the list to updateUI rather than to a
 * stage-specific update.
 */
package unnamed;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;

/**
 * Handles the full resale vehicle list fetched when the calculator opens. A status 200 reply with
 * data is cached under the keys onCreate reads and shown; every failure shows the generic error
 * toast.
 */
public final class ResaleValueResponseHandler implements TaskHandler.ResponseHandler<ResaleValueVehicleDataResponse> {

    public final ResaleValueCalculatorActivity activity;

    public ResaleValueResponseHandler(ResaleValueCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResaleValueVehicleDataResponse response) {
        // An empty list counts as failure too, so the cache is never overwritten with a reply that
        // has no vehicles.
        if (response == null || response.getStatusCode() != 200 || response.getData() == null || response.getData().isEmpty()) {
            ToastHelper.showToast(activity, activity.getString(R.string.error_message), true);
            return;
        }
        // The fetch time and response are written before updateUI, so the cache holds this reply
        // even if drawing it fails.
        PreferencesHelper.setLastFetchTime(PreferencesHelper.RESALE_VALUE_DATA_FETCH_TIME_TO_SERVER, System.currentTimeMillis());
        PreferencesHelper.setResponse(PreferencesHelper.RESALE_VALUE_DATA_RESPONSE, response);
        activity.updateUI(response.getData());
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(activity, activity.getString(R.string.error_message), true);
    }
}
