/*
 * Maps a JSON reply onto CarModelDetailsResponse with Gson and passes it to the wrapped typed
 * callback, keeping the callback's onError as the single sink for request and parse errors.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.CarModelDetailsResponse;

public class CarModelDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<CarModelDetailsResponse> responseHandler;

    public CarModelDetailsResponseHandler(TaskHandler.ResponseHandler<CarModelDetailsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Fields Gson finds no key for stay at their Java defaults, so a reply missing keys still
        // reaches onResponse rather than onError.
        try {
            // A failure in parsing or in the callback goes to onError.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), CarModelDetailsResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
