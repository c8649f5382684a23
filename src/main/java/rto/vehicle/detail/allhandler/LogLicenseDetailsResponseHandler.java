/*
 * Passes a raw JSON reply and request errors to an optional JSONObject callback. With a null
 * callback both methods do nothing, so the handler can be built with no listener.
 */
package rto.vehicle.detail.allhandler;

import org.json.JSONObject;

public class LogLicenseDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<JSONObject> responseHandler;

    public LogLicenseDetailsResponseHandler(TaskHandler.ResponseHandler<JSONObject> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (responseHandler != null) {
                responseHandler.onResponse(response);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (responseHandler != null)
            responseHandler.onError(errorMessage);
    }
}
