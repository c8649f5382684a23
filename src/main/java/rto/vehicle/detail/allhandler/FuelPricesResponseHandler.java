package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.FuelPricesResponse;

/**
 * Turns a raw JSON reply into a FuelPricesResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class FuelPricesResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<FuelPricesResponse> responseHandler;

    public FuelPricesResponseHandler(TaskHandler.ResponseHandler<FuelPricesResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        FuelPricesResponse fuelPricesResponse;
        try {
            fuelPricesResponse = new Gson().fromJson(response.toString(), FuelPricesResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(fuelPricesResponse);
    }
}
