package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.CarModelsResponse;

/**
 * Turns a raw JSON reply into a CarModelsResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class CarModelsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<CarModelsResponse> responseHandler;

    public CarModelsResponseHandler(TaskHandler.ResponseHandler<CarModelsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        CarModelsResponse carModelsResponse;
        try {
            carModelsResponse = new Gson().fromJson(response.toString(), CarModelsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(carModelsResponse);
    }
}
