/*
 * Receives the result of a bike brands task through the TaskHandler callback pair and routes it to
 * BikeBrandsActivity. A success writes the response and the current time to PreferencesHelper,
 * then draws. A failure reaches the screen only while it still shows the loader.
 */
package unnamed;

import rto.vehicle.detail.allactivities.BikeBrandsActivity;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.BikeBrandsResponse;

/**
 * Handles a bike brands fetch. A good reply is cached under the keys loadBrands reads and drawn.
 * showsLoading is true when there was no cache and the shimmer still waits on this reply; then a
 * failure shows the error panel. A refresh behind cached brands fails silently.
 */
public final class BikeBrandsFetchHandler implements TaskHandler.ResponseHandler<BikeBrandsResponse> {

    public final BikeBrandsActivity activity;

    public final boolean showsLoading;

    public BikeBrandsFetchHandler(BikeBrandsActivity activity, boolean showsLoading) {
        this.activity = activity;
        this.showsLoading = showsLoading;
    }

    @Override
    public void onResponse(BikeBrandsResponse response) {
        // Success needs all three: a non-null reply, status 200 and non-null data. A 200 reply
        // with null data falls to the failure branch.
        if (response != null && response.getStatusCode() == 200 && response.getData() != null) {
            PreferencesHelper.setResponse(PreferencesHelper.BIKE_BRAND_RESPONSE, response);
            // The response and its fetch time are both written before anything is drawn, so the
            // cache holds this reply even if updateUI throws.
            PreferencesHelper.setLastFetchTime(PreferencesHelper.BIKE_BRAND_FETCH_TIME_TO_SERVER, System.currentTimeMillis());
            if (showsLoading) {
                activity.hideLoading();
            }
            // updateUI replaces the list, so a refresh does not double the cached brands.
            activity.updateUI(response);
        } else if (showsLoading) {
            activity.hideLoading();
            // A null reply carries no message, so the error panel gets an empty string.
            activity.showOrHideUIElements(true, true, response != null ? response.getStatusMessage() : "");
        }
    }

    @Override
    public void onError(String error) {
        if (showsLoading) {
            activity.hideLoading();
            activity.showOrHideUIElements(true, true, error);
        }
    }
}
