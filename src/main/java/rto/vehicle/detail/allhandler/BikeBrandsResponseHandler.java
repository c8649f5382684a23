package rto.vehicle.detail.allhandler;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allresponse.BikeBrandsResponse;

/**
 * Turns a raw JSON reply into a BikeBrandsResponse for the typed callback; error messages are
 * passed on unchanged.
 */
public class BikeBrandsResponseHandler implements TaskHandler.JsonResponseHandler {
    public TaskHandler.ResponseHandler<BikeBrandsResponse> responseHandler;

    public BikeBrandsResponseHandler(TaskHandler.ResponseHandler<BikeBrandsResponse> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(String errorMessage) {
        responseHandler.onError(errorMessage);
    }

    @Override
    public void onResponse(JSONObject response) {
        BikeBrandsResponse bikeBrandsResponse;
        try {
            bikeBrandsResponse = new Gson().fromJson(response.toString(), BikeBrandsResponse.class);
        } catch (Exception e) {
            // A reply that cannot be read goes to onError; the callback itself runs outside the
            // try, so one request gets one of the two callbacks.
            onError(e.getMessage());
            return;
        }
        responseHandler.onResponse(bikeBrandsResponse);
    }
}
