/*
 * Turns a JSON reply into a BikeModelDetailsResponse with Gson and hands it to the wrapped typed
 * callback, while errors from the request pass straight through to that same callback.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.BikeModelDetailsResponse;

public class BikeModelDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<BikeModelDetailsResponse> responseHandler;

    public BikeModelDetailsResponseHandler(TaskHandler.ResponseHandler<BikeModelDetailsResponse> responseHandler) {
        // The callback is stored as given with no null check, so a null here makes onError throw a
        // NullPointerException.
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
            responseHandler.onResponse(new Gson().fromJson(response.toString(), BikeModelDetailsResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
