/*
 * Parses the JSON reply into PushUserDataResponse, imported from rto.example.api.response, with
 * Gson and gives it to the wrapped callback. A failure in parsing or in the callback is sent to
 * that callback's onError.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.response.PushUserDataResponse;

public class PushUserDataResponseHandler implements TaskHandler.JsonResponseHandler{
    public TaskHandler.ResponseHandler<PushUserDataResponse> responseHandler;
    public PushUserDataResponseHandler(TaskHandler.ResponseHandler<PushUserDataResponse> responseHandler) {
        this.responseHandler=responseHandler;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            PushUserDataResponse pushUserDataResponse = new Gson().fromJson(response.toString(),PushUserDataResponse.class);
            responseHandler.onResponse(pushUserDataResponse);
        }catch (Exception e){
            // The message may be null if the exception carries none.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }
}
