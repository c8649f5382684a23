/*
 * Receives a fuel city task's result for FuelCitySearchingActivity. Every status 200 reply updates
 * the stored response and its fetch time. Only when showsLoading is set does it also replace
 * fuelStateCitiesList and redraw, and only then do failures reach the screen.
 */
package unnamed;

import rto.vehicle.detail.allactivities.FuelCitySearchingActivity;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.FuelCityResponse;

/**
 * Handles a fuel cities fetch. A status 200 reply is cached with its fetch time. showsLoading is
 * true when there was no usable cache, so the screen waits on this reply: it is shown, or a
 * failure shows the error screen. A refresh behind cached cities only updates the cache, because
 * the adapter's setData adds to the list it already holds.
 */
public final class FuelCityFetchCallback implements TaskHandler.ResponseHandler<FuelCityResponse> {

    public final FuelCitySearchingActivity activity;

    public final boolean showsLoading;

    public FuelCityFetchCallback(FuelCitySearchingActivity activity, boolean showsLoading) {
        this.activity = activity;
        this.showsLoading = showsLoading;
    }

    @Override
    public void onResponse(FuelCityResponse response) {
        // Unlike the brand handlers, success here checks only the status, not that the data is
        // non-null, so a 200 reply with no data is still cached.
        if (response != null && response.getStatusCode() == 200) {
            PreferencesHelper.setFuelCityResponse(response);
            PreferencesHelper.setFuelCitySearchingLastFetchTime(System.currentTimeMillis());
            if (showsLoading) {
                // The list is assigned before updateUI, which reads it from the activity field.
                activity.fuelStateCitiesList = response.getData();
                activity.updateUI();
            }
        } else if (showsLoading) {
            // A null reply carries no message, so the error screen gets an empty string.
            activity.showOrHideElements(true, true, false, response != null ? response.getStatusMessage() : "");
        }
    }

    @Override
    public void onError(String error) {
        if (showsLoading) {
            activity.showOrHideElements(true, true, false, error);
        }
    }
}
