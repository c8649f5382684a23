/*
 * Passes a bike variant details reply to BikeVariantDetailsActivity. A null reply, a status other
 * than 200 or missing details all count as no data, and so does onError, which leaves mResponse as
 * it was.
 */
package unnamed;

import rto.vehicle.detail.allactivities.BikeVariantDetailsActivity;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.BikeVariantDetailsResponse;

/**
 * Hands the bike variant details to the activity, which builds its tabs from them. Only a status
 * 200 reply with details counts as data; anything else builds the tabs in their error state.
 */
public final class VariantDetailsResponseHandler implements TaskHandler.ResponseHandler<BikeVariantDetailsResponse> {

    public final BikeVariantDetailsActivity activity;

    public VariantDetailsResponseHandler(BikeVariantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BikeVariantDetailsResponse response) {
        // Set before prepareTabsContent runs, so anything the activity reads from mResponse while
        // building the tabs is this reply, even a null one.
        activity.mResponse = response;
        activity.prepareTabsContent(true, response != null && response.getStatusCode() == 200 && response.getDetails() != null);
    }

    @Override
    public void onError(String error) {
        activity.prepareTabsContent(true, false);
    }
}
