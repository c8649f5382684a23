/*
 * Sends a fetched license record to a server, but only when a global flag allows it. The license
 * number, the date of birth and a Gson JSON form of the whole object go into a map, which is
 * passed to TaskHandler. Its response and error callbacks do nothing, and any exception is
 * swallowed.
 */
package rto.vehicle.detail.allmodels;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

public class LicenseDetailsLogger {

    public static void logLicenseDetails(Activity act, LicenseDetails details) {
        if (!GlobalReferenceEngine.isLogLicenseServerData)
            return;
        // The null check runs before isEmptyResponse, so short-circuit evaluation returns early on
        // a null record instead of throwing.
        if (!Utils.isNetworkConnected(act) || details == null || details.isEmptyResponse())
            return;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("licenseNo", details.getLicenseNo());
            hashMap.put("dob", details.getDob());
            hashMap.put("details", new Gson().toJson(details));
            TaskHandler.getInstance().pushLicenseDetails(act, hashMap, new TaskHandler.ResponseHandler<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }

                @Override
                public void onError(String msg) {

                }
            });
        } catch (Exception ignored) {
        }
    }
}
