package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;

public class ResaleValueVehicleDataResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<ResaleValueVehicleDataResponse> responseHandler;

    public ResaleValueVehicleDataResponseHandler(TaskHandler.ResponseHandler<ResaleValueVehicleDataResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        ResaleValueVehicleDataResponse resaleValueVehicleDataResponse;
        try {
            resaleValueVehicleDataResponse = new Gson().fromJson(response.toString(), ResaleValueVehicleDataResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(resaleValueVehicleDataResponse);
    }
}
