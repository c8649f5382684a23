package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.ChallanDetailsResponse;

/**
 * Turns a raw JSON reply into a ChallanDetailsResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class ChallanDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<ChallanDetailsResponse> responseHandler;

    public ChallanDetailsResponseHandler(TaskHandler.ResponseHandler<ChallanDetailsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        ChallanDetailsResponse challanDetailsResponse;
        try {
            challanDetailsResponse = new Gson().fromJson(response.toString(), ChallanDetailsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(challanDetailsResponse);
    }
}
