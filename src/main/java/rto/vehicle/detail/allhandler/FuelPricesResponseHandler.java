/*
 * Maps a JSON reply onto FuelPricesResponse via its string form and Gson, then delivers it to the
 * wrapped callback, whose onError receives both request and parse failures.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.FuelPricesResponse;

public class FuelPricesResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<FuelPricesResponse> responseHandler;

    public FuelPricesResponseHandler(TaskHandler.ResponseHandler<FuelPricesResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        // Called both by the request layer and by onResponse's catch, so the callback cannot tell
        // which path produced the message.
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A failure in parsing or in the callback goes to onError.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), FuelPricesResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
