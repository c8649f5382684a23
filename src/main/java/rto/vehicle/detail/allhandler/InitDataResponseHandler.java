package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.InitDataResponse;

/**
 * Turns a raw JSON reply into an InitDataResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class InitDataResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<InitDataResponse> responseHandler;

    public InitDataResponseHandler(TaskHandler.ResponseHandler<InitDataResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        InitDataResponse initDataResponse;
        try {
            initDataResponse = new Gson().fromJson(response.toString(), InitDataResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(initDataResponse);
    }
}
