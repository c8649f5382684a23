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
        // A Gson parse failure goes to onError; the caller's onResponse runs outside the try, so
        // one request gets one of the two callbacks.
        VehicleValuationDataResponse vehicleValuationDataResponse;
        try {
            vehicleValuationDataResponse = new Gson().fromJson(response.toString(),
                    VehicleValuationDataResponse.class);
        } catch (Exception e) {
            onError(e.getMessage());
            return;
        }
        handler.onResponse(vehicleValuationDataResponse);
    }

    @Override
    public void onError(String error) {
        handler.onError(error);
    }
}
