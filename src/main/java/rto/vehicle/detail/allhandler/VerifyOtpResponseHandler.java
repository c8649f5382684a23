package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.response.VerifyOtpErrorResponse;
import rto.example.api.response.VerifyOtpResponse;

public class VerifyOtpResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<VerifyOtpResponse> handler;

    public VerifyOtpResponseHandler(TaskHandler.ResponseHandler<VerifyOtpResponse> handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A parse failure falls through to an error parse of the same JSON. The caller's onResponse
        // runs outside the try, so an exception in it does not also fire onError.
        VerifyOtpResponse verifyOtpResponse;
        try {
            verifyOtpResponse = new Gson().fromJson(response.toString(), VerifyOtpResponse.class);
        } catch (Exception e) {
            // This second parse is not guarded, so an exception here leaves onResponse. A null
            // result falls back to the first exception's message.
            VerifyOtpErrorResponse errorResponse = new Gson().fromJson(response.toString(),
                    VerifyOtpErrorResponse.class);
            if (errorResponse != null)
                onError(errorResponse.getMsg());
            else
                onError(e.getMessage());
            return;
        }
        handler.onResponse(verifyOtpResponse);
    }

    @Override
    public void onError(String error) {
        handler.onError(error);
    }
}
