/*
 * Wraps org.json lookups so that a missing object, a missing key or a JSON null all fall back to a
 * default. Callers don't need has/isNull checks or try blocks.
 */
package rto.vehicle.detail.allconst;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects.
 */
public class JsonHelper {

    public static boolean isKeyExists(JSONObject jsonObject, String key) {
        // A key that is present with the value JSON null counts as absent, so all getters fall
        // back for it.
        return jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /** The value as text (an object or array as its JSON), or "" when the key is absent. */
    public static String getValue(JSONObject jsonObject, String key) {
        return isKeyExists(jsonObject, key) ? jsonObject.opt(key).toString() : "";
    }

    public static int getValue(JSONObject jsonObject, String key, int defaultValue) {
        // optInt also returns defaultValue when the value exists but isn't numeric. For example,
        // "abc" gives defaultValue and "12" gives 12.
        return isKeyExists(jsonObject, key) ? jsonObject.optInt(key, defaultValue) : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        // Returns null when the value exists but is not an array.
        return isKeyExists(jsonObject, key) ? jsonObject.optJSONArray(key) : null;
    }
}
