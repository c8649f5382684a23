/*
 * Parses an OTP verification reply into VerifyOtpResponse with Gson. If that step fails, it
 * reparses the same JSON as VerifyOtpErrorResponse and reports that object's message, so a server
 * error body reaches the caller as text.
 */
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
        try {
            VerifyOtpResponse verifyOtpResponse = new Gson().fromJson(response.toString(), VerifyOtpResponse.class);
            handler.onResponse(verifyOtpResponse);
        } catch (Exception e) {
            // The catch also covers exceptions thrown by the caller's onResponse, so a parse that
            // succeeded can still end up here. If this parse throws as well, the exception leaves
            // onResponse.
            VerifyOtpErrorResponse errorResponse = new Gson().fromJson(response.toString(),
                    VerifyOtpErrorResponse.class);
            // A null error object falls back to the first exception's message, which may itself be
            // null.
            if (errorResponse != null)
                onError(errorResponse.getMsg());
            else
                onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        handler.onError(error);
    }
}
