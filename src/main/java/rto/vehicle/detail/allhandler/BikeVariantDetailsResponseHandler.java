package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.BikeVariantDetailsResponse;

/**
 * Turns a raw JSON reply into a BikeVariantDetailsResponse for the typed callback; error messages
 * are passed on unchanged.
 */
public class BikeVariantDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<BikeVariantDetailsResponse> responseHandler;

    public BikeVariantDetailsResponseHandler(TaskHandler.ResponseHandler<BikeVariantDetailsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        BikeVariantDetailsResponse bikeVariantDetailsResponse;
        try {
            bikeVariantDetailsResponse = new Gson().fromJson(response.toString(), BikeVariantDetailsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(bikeVariantDetailsResponse);
    }
}
