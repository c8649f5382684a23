package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.response.PushUserDataResponse;

/**
 * Turns a raw JSON reply into a PushUserDataResponse; a reply that cannot be read is reported
 * through onError.
 */
public class PushUserDataResponseHandler implements TaskHandler.JsonResponseHandler{
    public TaskHandler.ResponseHandler<PushUserDataResponse> responseHandler;
    public PushUserDataResponseHandler(TaskHandler.ResponseHandler<PushUserDataResponse> responseHandler) {
        this.responseHandler=responseHandler;
    }

    @Override
    public void onResponse(JSONObject response) {
        PushUserDataResponse pushUserDataResponse;
        try {
            pushUserDataResponse = new Gson().fromJson(response.toString(),PushUserDataResponse.class);
        }catch (Exception e){
            // The message passed on may be null.
            onError(e.getMessage());
            return;
        }
        // The callback runs outside the try, so an exception in it does not also fire onError.
        responseHandler.onResponse(pushUserDataResponse);
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }
}
