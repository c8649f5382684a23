package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.CarBrandsResponse;

/**
 * Turns a raw JSON reply into a CarBrandsResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class CarBrandsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<CarBrandsResponse> responseHandler;

    public CarBrandsResponseHandler(TaskHandler.ResponseHandler<CarBrandsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        CarBrandsResponse carBrandsResponse;
        try {
            carBrandsResponse = new Gson().fromJson(response.toString(), CarBrandsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(carBrandsResponse);
    }
}
