/*
 * Connects the variant details task to CarVariantDetailsActivity. Both callbacks end in
 * prepareTabsContent with the first flag true, and only the second flag tells data from failure.
 */
package unnamed;

import rto.vehicle.detail.allactivities.CarVariantDetailsActivity;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.CarVariantDetailsResponse;

/**
 * Hands the car variant details to the activity, which builds its tabs from them. Only a status
 * 200 reply with details counts as data; anything else builds the tabs in their error state.
 */
public final class CarVariantDetailsResponseHandler implements TaskHandler.ResponseHandler<CarVariantDetailsResponse> {

    public final CarVariantDetailsActivity activity;

    public CarVariantDetailsResponseHandler(CarVariantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CarVariantDetailsResponse response) {
        // The reply is stored on the activity before the tabs are built, even when it is null or
        // failed, so prepareTabsContent can read it. onError leaves mResponse as it was.
        activity.mResponse = response;
        activity.prepareTabsContent(true, response != null && response.getStatusCode() == 200 && response.getDetails() != null);
    }

    @Override
    public void onError(String error) {
        activity.prepareTabsContent(true, false);
    }
}
