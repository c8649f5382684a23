package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.BikeModelsResponse;

/**
 * Turns a raw JSON reply into a BikeModelsResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class BikeModelsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<BikeModelsResponse> responseHandler;

    public BikeModelsResponseHandler(TaskHandler.ResponseHandler<BikeModelsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        BikeModelsResponse bikeModelsResponse;
        try {
            bikeModelsResponse = new Gson().fromJson(response.toString(), BikeModelsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(bikeModelsResponse);
    }
}
