/*
 * Hands the loader's JSONObject straight to the caller's handler with no conversion, and forwards
 * errors unchanged. An exception thrown inside the caller's onResponse is caught and dropped.
 */
package rto.vehicle.detail.allhandler;

import org.json.JSONObject;

public class VehicleDetailsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<JSONObject> handler;

    public VehicleDetailsResponseHandler(TaskHandler.ResponseHandler<JSONObject> handler) {
        this.handler = handler;
    }

    @Override
    public void onError(String error) {
        handler.onError(error);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            handler.onResponse(response);
        } catch (Exception e) {

        }
    }
}
