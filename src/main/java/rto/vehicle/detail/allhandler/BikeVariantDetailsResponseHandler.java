/*
 * Delivers a reply parsed by Gson as BikeVariantDetailsResponse to the wrapped typed callback, and
 * forwards any request error to that callback's onError.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.BikeVariantDetailsResponse;

public class BikeVariantDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    /**
     * Public and non-final, so the target of both onResponse and onError can be swapped after
     * construction; both methods read it at call time.
     */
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
        try {
            // A failure in parsing or in the callback goes to onError.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), BikeVariantDetailsResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
