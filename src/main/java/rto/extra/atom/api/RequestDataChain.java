/*
 * Second step of the lookup: posts the scraped JSON and the vehicle number to the compile-details
 * URL and returns the server's JSON to the callback. It copies selected encrypted fields from the
 * scrape body into the request. When the scraped data is long enough, it also decrypts the phone
 * number and token with EncryptionManager and stores them through PreferencesHelper.
 */
package rto.extra.atom.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rto.example.api.UrlInterceptor;
import rto.example.api.utils.EncryptionManager;
import rto.thirdparty.api.ApiRequest;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

public class RequestDataChain {

    public static void getParsedVehicleDetails(final Context context, final String vehicleNo, final String apiData, final Map<String, String> scrapeData, final ApiRequest.ApiRequestCallback callback) {
        if (!Utils.isNetworkConnected(context)) {
            callback.onError(0, context.getString(R.string.app_internet_msg));
            return;
        }
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("registrationNo", vehicleNo);
        requestParams.put("data", apiData);

        String mobileNumber = null;
        String accessToken = null;
        String param = null;

        // Keys are matched by substring in this order, so a key containing both "aram" and "d_to"
        // counts only as param; unmatched keys are dropped, and with several matches of one kind
        // the last one iterated wins. scrapeData must be non-null.
        for (String keyData : scrapeData.keySet()) {
            if (keyData.contains("aram")) {
                param = scrapeData.get(keyData);
                requestParams.put(keyData, scrapeData.get(keyData));
            } else if (keyData.contains("d_to")) {
                accessToken = scrapeData.get(keyData);
                requestParams.put(keyData, scrapeData.get(keyData));
            } else if (keyData.contains("e_num")) {
                mobileNumber = scrapeData.get(keyData);
                requestParams.put(keyData, scrapeData.get(keyData));
            }
        }

        // Both values are decrypted with the same param because crypted's single CRYPTEDX keyed
        // them together; payloads of 99 characters or fewer skip this.
        if (apiData != null && apiData.length() > 99) {
            try {
                String decryptedNumber = EncryptionManager.decryptEncrypted(mobileNumber, param);
                String decryptedToken = EncryptionManager.decryptEncrypted(accessToken, param);
                // Storing happens only if both decryptions succeed. A missing field or wrong key
                // throws before this line, and the catch lets the lookup continue.
                PreferencesHelper.setUserLoginDataList(decryptedNumber, decryptedToken, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TaskHandler.getInstance().fetchVehicleDetails(context, UrlInterceptor.getCompileVehicleDetailsUrl(), requestParams, false, new TaskHandler.ResponseHandler() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // The reply goes to onSuccess unchecked, with no status test like the one in
                // RequestChain, so it may be null.
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onError(String error) {
                // Every transport error is reported with code 400 and TaskHandler's message.
                callback.onError(400, error);
            }
        });
    }


}
