/*
 * Parses a JSON reply into CarVariantDetailsResponse with Gson and delivers it to the wrapped
 * typed callback, which also receives the errors this handler sees.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.CarVariantDetailsResponse;

public class CarVariantDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<CarVariantDetailsResponse> responseHandler;

    public CarVariantDetailsResponseHandler(TaskHandler.ResponseHandler<CarVariantDetailsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        // The JSONObject is re-serialized to a string first because Gson reads JSON text or its
        // own tree types, not org.json objects.
        try {
            // A failure in parsing or in the callback goes to onError.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), CarVariantDetailsResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
