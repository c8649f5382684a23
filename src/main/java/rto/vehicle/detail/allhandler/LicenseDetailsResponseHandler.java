/*
 * Forwards a JSON reply and request errors unchanged to a wrapped callback typed on JSONObject, so
 * parsing is left to that callback.
 */
package rto.vehicle.detail.allhandler;

import org.json.JSONObject;

public class LicenseDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<JSONObject> responseHandler;

    public LicenseDetailsResponseHandler(TaskHandler.ResponseHandler<JSONObject> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // No Gson step here: the callback receives the very JSONObject passed in.
            responseHandler.onResponse(response);
        } catch (Exception e) {
        }
    }
}
