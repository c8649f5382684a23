/*
 * Converts a JSON reply into VehicleValuationDataResponse with Gson before handing it on. Errors
 * from the loader and failures during parsing both reach the caller through the same onError, as a
 * single message string.
 */
package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

public class VehicleValuationDataResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<VehicleValuationDataResponse> handler;

    public VehicleValuationDataResponseHandler(TaskHandler.ResponseHandler<VehicleValuationDataResponse> handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A failure in parsing or in the callback goes to onError.
        try {
            VehicleValuationDataResponse vehicleValuationDataResponse = new Gson().fromJson(response.toString(),
                    VehicleValuationDataResponse.class);
            handler.onResponse(vehicleValuationDataResponse);
        } catch (Exception e) {
            // Exceptions without a message give null here, and the caller receives that null.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        handler.onError(error);
    }
}
