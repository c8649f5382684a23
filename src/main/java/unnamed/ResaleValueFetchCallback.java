/*
 * Handles the result of one resale data task and carries the selection that triggered it. The
 * constructor stores the preference keys for this stage plus type, brandId, modelId and year.
 * onResponse hands these back unchanged to updateUIFurther, so the activity knows which stage the
 * data belongs to.
 */
package unnamed;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;

/**
 * Handles one stage of the resale choices (models, years or variants of a selection). A status 200
 * reply with data is cached under the stage's keys, the same ones loadResaleData reads, and passed
 * on to updateUIFurther; every failure shows the generic error toast.
 */
public final class ResaleValueFetchCallback implements TaskHandler.ResponseHandler<ResaleValueVehicleDataResponse> {

    public final ResaleValueCalculatorActivity activity;
    public final String timeKey;
    public final String responseKey;
    public final String type;
    public final int brandId;
    public final int modelId;
    public final String year;

    public ResaleValueFetchCallback(ResaleValueCalculatorActivity activity, String timeKey, String responseKey, String type, int brandId, int modelId, String year) {
        this.activity = activity;
        this.timeKey = timeKey;
        this.responseKey = responseKey;
        this.type = type;
        this.brandId = brandId;
        this.modelId = modelId;
        this.year = year;
    }

    @Override
    public void onResponse(ResaleValueVehicleDataResponse response) {
        // Failure covers a null reply, a status other than 200, null data and empty data. All four
        // show the same toast and write nothing to the cache.
        if (response == null || response.getStatusCode() != 200 || response.getData() == null || response.getData().isEmpty()) {
            ToastHelper.showToast(activity, activity.getString(R.string.error_message), true);
            return;
        }
        // Time and response are saved before the UI update, under the keys the caller chose, so
        // the next load of this same stage can read them.
        PreferencesHelper.setLastFetchTime(timeKey, System.currentTimeMillis());
        PreferencesHelper.setResponse(responseKey, response);
        activity.updateUIFurther(type, brandId, modelId, year, response.getData());
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(activity, activity.getString(R.string.error_message), true);
    }
}
