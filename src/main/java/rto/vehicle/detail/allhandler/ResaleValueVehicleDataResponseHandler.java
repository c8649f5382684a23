/*
 * Maps a JSON reply onto ResaleValueVehicleDataResponse with Gson and delivers it to the wrapped
 * callback, whose onError also receives request errors.
 */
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
        try {
            // An exception from either the parse or the callback's onResponse is caught below and
            // turned into onError, so the callback may see both calls for one reply.
            responseHandler.onResponse(new Gson().fromJson(response.toString(), ResaleValueVehicleDataResponse.class));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }
}
