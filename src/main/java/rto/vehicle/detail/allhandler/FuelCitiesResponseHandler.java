package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.FuelCityResponse;

/**
 * Turns a raw JSON reply into a FuelCityResponse for the typed callback; error messages are passed
 * on unchanged.
 */
public class FuelCitiesResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<FuelCityResponse> responseHandler;

    public FuelCitiesResponseHandler(TaskHandler.ResponseHandler<FuelCityResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        FuelCityResponse fuelCityResponse;
        try {
            fuelCityResponse = new Gson().fromJson(response.toString(), FuelCityResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(fuelCityResponse);
    }
}
