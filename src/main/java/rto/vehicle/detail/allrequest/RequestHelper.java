/*
 * Builds the device and app description sent with network calls: a full map for a request body and
 * a smaller header map. Both take the app version from getVersionName, so body and headers always
 * carry the same appVersion; only the body also reads the saved city and region.
 */
package rto.vehicle.detail.allrequest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;

/**
 * Standard request data about this device and app: the body of the init data call and the headers
 * of the calls made through requestWithHeaders.
 */
public class RequestHelper {

    /**
     * Device and app info. city and region are sent only once PreferencesHelper holds them.
     */
    public static Map<String, Object> getRequestParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", Utils.getAndroidId(context));
        params.put("packageName", context.getPackageName());
        params.put("appVersion", getVersionName(context));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);

        // A null or empty city or region leaves the key out instead of sending an empty value.
        String city = PreferencesHelper.getCity();
        if (!Utils.isNullOrEmpty(city))
            params.put("city", city);
        String region = PreferencesHelper.getRegion();
        if (!Utils.isNullOrEmpty(region))
            params.put("region", region);

        return params;
    }

    /**
     * deviceId is the Android ID as the caller passes it (RequestLoader reverses it first).
     */
    public static Map<String, String> getRequestHeaders(Context context, String deviceId) {
        // Only three strings go here: no model, OS version or location.
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceId", deviceId);
        headers.put("packageName", context.getPackageName());
        headers.put("appVersion", getVersionName(context));
        return headers;
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    private static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info; only versionName is read from it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string still goes into the maps, so the appVersion key is always present.
            return "";
        }
    }
}
