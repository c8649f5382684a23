/*
 * Parses each JSON reply with Gson, by way of its text form, into InitDataResponse. It saves the
 * result through PreferencesHelper only when it parsed, has status 200 and carries data; every
 * other reply is dropped without any message.
 */
package unnamed;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allresponse.InitDataResponse;

/**
 * Stores a good init data reply, which SplashActivity and MainActivity read on the next start.
 * Any other reply leaves the stored data as it was.
 */
public final class VolleyResponseListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        InitDataResponse initDataResponse = new Gson().fromJson(response.toString(), InitDataResponse.class);
        if (initDataResponse != null && initDataResponse.getStatusCode() == 200 && initDataResponse.getData() != null) {
            PreferencesHelper.setInitDataResponse(initDataResponse);
        }
    }
}
