/*
 * Turns a JSON scrape description into a RequestChain call. loadExternalServerData parses config
 * into a DataAndScrapeModel, writes the registration number into the scrape body, and hands the
 * request to RequestChain.fetchVehicleDetails. That call's callback is wrapped so error messages
 * can be tagged with the no_info text. ApiRequestCallback is the single result channel, used both
 * by RequestChain and by the caller.
 */
package rto.thirdparty.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import rto.extra.atom.api.RequestChain;
import rto.thirdparty.api.models.DataAndScrapeModel;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;

public class ApiRequest {

    public interface ApiRequestCallback {
        void onSuccess(JSONObject response);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Runs the third-party scrape described by config (a DataAndScrapeModel as JSON) for the
     * registration number. keys names the scrape body fields that carry the registration number;
     * keyMap, when it has an entry for a key, gives the field name the site uses instead. A config
     * that cannot be used ends in the no_info text. With fallbackEnabled every failure carries the
     * no_info text, so the caller falls back to its own server.
     */
    public static void loadExternalServerData(final Context context, final String registrationNo, final String config, final ApiRequestCallback callback, final boolean fallbackEnabled) {
        final String noInfo = context.getString(R.string.no_info);

        DataAndScrapeModel<List<String>> model = null;
        try {
            // A parse failure is only printed; model stays null, and the check below reports error
            // 400.
            model = new Gson().fromJson(config, new TypeToken<DataAndScrapeModel<List<String>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (model == null || !model.isNotNull() || model.getScrapeRequest() == null || model.getScrapeRequest().getBody() == null) {
            callback.onError(400, noInfo);
            return;
        }

        // The body is changed in place, so every listed field carries the same registration
        // number. For example, keys [a, b] with keyMap {b: c} put registrationNo under a and under
        // c.
        for (String key : model.getKeys()) {
            String field = (model.getKeyMap() != null && model.getKeyMap().containsKey(key)) ? model.getKeyMap().get(key) : key;
            model.getScrapeRequest().getBody().put(field, registrationNo);
        }

        RequestChain.fetchVehicleDetails(context, registrationNo, model.getScrapeRequest(), new ApiRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Example with fallbackEnabled: "Timeout" becomes "Timeout " followed by the
                // no_info text, and a null or empty message becomes just the no_info text. A
                // message that already contains it is passed on unchanged.
                if (fallbackEnabled && (Utils.isNullOrEmpty(errorMessage) || !errorMessage.contains(noInfo))) {
                    // the original text stays in front, so a logout message still reaches the caller
                    errorMessage = Utils.isNullOrEmpty(errorMessage) ? noInfo : errorMessage + " " + noInfo;
                }
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
