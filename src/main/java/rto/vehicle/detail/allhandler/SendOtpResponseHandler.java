/*
 * Parses a JSON reply as SendOtpResponse and delivers it to the wrapped callback. When that parse
 * or the callback throws, the same JSON is parsed again as SendOtpLimitReachedResponse and its
 * message becomes the error. Request errors go straight to the callback's onError.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.response.SendOtpLimitReachedResponse;
import rto.example.api.response.SendOtpResponse;

public class SendOtpResponseHandler implements TaskHandler.JsonResponseHandler{
    public TaskHandler.ResponseHandler<SendOtpResponse> responseHandler;
    public SendOtpResponseHandler(TaskHandler.ResponseHandler<SendOtpResponse> responseHandler) {
        this.responseHandler=responseHandler;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            SendOtpResponse sendOtpResponse = new Gson().fromJson(response.toString(),SendOtpResponse.class);
            responseHandler.onResponse(sendOtpResponse);
        }catch (Exception e){
            // If this second parse also throws, the exception leaves onResponse, since no inner
            // try surrounds it.
            SendOtpLimitReachedResponse otpLimitReachedResponse = new Gson().fromJson(response.toString(),SendOtpLimitReachedResponse.class);
            if (otpLimitReachedResponse!=null){
                onError(otpLimitReachedResponse.getMsg());
            }else {
                onError(e.getMessage());
            }

        }
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }
}
