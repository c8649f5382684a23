/*
 * Runs the first half of a two-step vehicle lookup. It sends a request described by a
 * ScrapeRequest (method, URL, body, headers) through TaskHandler, checks the JSON reply and, on
 * success, hands it to RequestDataChain for parsing. Every outcome reaches the caller through
 * ApiRequestCallback, either as onError with a code or through the second step's callbacks.
 */
package rto.extra.atom.api;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

import rto.thirdparty.api.ApiRequest;
import rto.thirdparty.api.models.ScrapeRequest;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.JsonHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

public class RequestChain {

    public static void fetchVehicleDetails(final Context context, final String vehicleNo, final ScrapeRequest scrapeRequest, final ApiRequest.ApiRequestCallback callback) {
        // This is checked before any request is built; code 0 tells the no-network case apart from
        // the 204 and 400 codes below.
        if (!Utils.isNetworkConnected(context)) {
            callback.onError(0, context.getString(R.string.app_internet_msg));
            return;
        }

        // Any method other than "POST", in any letter case, is sent as GET, including values like
        // "PUT".
        boolean post = scrapeRequest.getMethod().equalsIgnoreCase("POST");
        int methodType = post ? Request.Method.POST : Request.Method.GET;

        HashMap<String, Object> postData = new HashMap<>();
        // Copying into new maps means TaskHandler always gets a non-null body and header map, and
        // changes to them do not reach the ScrapeRequest.
        if (scrapeRequest.getBody() != null && !scrapeRequest.getBody().isEmpty()) {
            postData.putAll(scrapeRequest.getBody());
        }

        HashMap<String, String> header = new HashMap<>();
        if (scrapeRequest.getHeaders() != null && !scrapeRequest.getHeaders().isEmpty()) {
            header.putAll(scrapeRequest.getHeaders());
        }

        TaskHandler.getInstance().fetchVehicleDetails(context, methodType, scrapeRequest.getUrl(), postData, header, false, new TaskHandler.ResponseHandler() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                if (jsonObject == null) {
                    callback.onError(400, context.getString(R.string.no_info));
                } else if (JsonHelper.isKeyExists(jsonObject, "status") &&
                        JsonHelper.getValue(jsonObject, "status", -1) == 204) {
                    // Status is read with a default of -1, so a missing or non-numeric status
                    // never matches 204 or 200 and falls through to the generic error.
                    callback.onError(204, JsonHelper.getValue(jsonObject, "message"));
                } else if (JsonHelper.isKeyExists(jsonObject, "status") &&
                        JsonHelper.getValue(jsonObject, "status", -1) == 200 &&
                        JsonHelper.isKeyExists(jsonObject, "data") &&
                        !Utils.isNullOrEmpty(JsonHelper.getValue(jsonObject, "data"))) {
                    // pass the scraped response on to the backend to get the parsed vehicle details
                    RequestDataChain.getParsedVehicleDetails(context, vehicleNo, jsonObject.toString(), scrapeRequest.getBody(), callback);
                } else {
                    // Reached for any other status, or for status 200 with a missing or empty
                    // "data", such as {"status":200,"data":""}.
                    callback.onError(400, (context.getString(R.string.no_info)));
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(400, error);
            }
        });
    }


}
