/*
 * Converts a JSON reply into InitDataResponse using a new Gson instance per call and hands it to
 * the wrapped typed callback, with errors routed to that callback's onError.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.InitDataResponse;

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
        try {
            // A failure in parsing or in the callback goes to onError.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), InitDataResponse.class));
        } catch (Exception e) {
            // A callback that throws after partial work is then also sent onError for the same
            // reply.
            onError(e.getMessage());
        }
    }
}
