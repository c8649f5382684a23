/*
 * Persists app state in the default shared preferences: a login flag, location strings, tokens,
 * rating counters, and server responses serialized to JSON with Gson. Every accessor reopens the
 * same preferences through getDefaultPreferences, so all methods share one key space and the key
 * constants must stay distinct. Cached responses pair a response key with a fetch-time key.
 * Callers build per-item keys by appending ids to the underscore-ended prefixes, store them with
 * setResponse and setLastFetchTime, and read them back with getResponse, which picks the target
 * class from the key's text. Writes use apply, so the new value is visible in memory at once and
 * reaches disk later.
 */
package rto.vehicle.detail.allconst;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rto.example.api.models.UserLoginData;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allmodels.FuelCity;
import rto.vehicle.detail.allresponse.BikeBrandsResponse;
import rto.vehicle.detail.allresponse.BikeModelDetailsResponse;
import rto.vehicle.detail.allresponse.BikeModelsResponse;
import rto.vehicle.detail.allresponse.CarBrandsResponse;
import rto.vehicle.detail.allresponse.CarModelDetailsResponse;
import rto.vehicle.detail.allresponse.CarModelsResponse;
import rto.vehicle.detail.allresponse.FuelCityResponse;
import rto.vehicle.detail.allresponse.FuelPricesResponse;
import rto.vehicle.detail.allresponse.InitDataResponse;
import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;


public class PreferencesHelper {

    private static final String KEY_USER_LOGGED_IN = "key_user_logged_in";

    private static final String CITY = "city";

    private static final String REGION = "region";

    private static final String REGION_NAME = "region_name";

    private static final String COUNTRY_CODE = "country_code";

    private static final String ZIP = "zip";

    /**
     * Response keys and fetch-time keys come in pairs: the response value is Gson JSON and the
     * time value is a long.
     */
    public static final String CAR_BRAND_RESPONSE = "CAR_BRAND_RESPONSE";
    public static final String CAR_BRAND_FETCH_TIME_TO_SERVER = "CAR_BRAND_FETCH_TIME_TO_SERVER";

    /**
     * Ends in an underscore because it is a prefix: callers append an id, and getResponse still
     * recognises the full key through contains.
     */
    public static final String CAR_MODEL_RESPONSE = "CAR_MODEL_RESPONSE_";
    public static final String CAR_MODEL_FETCH_TIME_TO_SERVER = "CAR_MODEL_FETCH_TIME_TO_SERVER_";

    public static final String CAR_MODEL_DETAILS_RESPONSE = "CAR_MODEL_DETAILS_RESPONSE_";
    public static final String CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER = "CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_";

    public static final String BIKE_BRAND_RESPONSE = "BIKE_BRAND_RESPONSE";
    public static final String BIKE_BRAND_FETCH_TIME_TO_SERVER = "BIKE_BRAND_FETCH_TIME_TO_SERVER";

    public static final String BIKE_MODEL_RESPONSE = "BIKE_MODEL_RESPONSE_";
    public static final String BIKE_MODEL_FETCH_TIME_TO_SERVER = "BIKE_MODEL_FETCH_TIME_TO_SERVER_";

    public static final String BIKE_MODEL_DETAILS_RESPONSE = "BIKE_MODEL_DETAILS_RESPONSE_";
    public static final String BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER = "BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER_";

    /**
     * Used only by getLastConnectionTimeToServer and its setter, apart from the per-response fetch
     * times.
     */
    private static final String TIME_TO_SERVER = "TIME_TO_SERVER";

    private static final String INIT_DATA_RESPONSE = "INIT_DATA_RESPONSE";

    private static final String FUEL_PRICES_RESPONSE = "FUEL_PRICES_RESPONSE";

    private static final String FUEL_CITY = "FUEL_CITY";
    private static final String FUEL_CITY_RESPONSE = "FUEL_CITY_RESPONSE";
    private static final String FUEL_CITY_SEARCHING_TIME_TO_SERVER = "FUEL_CITY_SEARCHING_TIME_TO_SERVER";

    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_MOBILE_NUMBER = "key_mobile_number";
    private static final String KEY_USER_TOKEN = "key_user_token";
    /**
     * Holds the JSON array of UserLoginData that setUserLoginDataList reads and rewrites.
     */
    private static final String KEY_USER_LOGIN_DATA_LIST = "key_user_login_data_list";

    public static final String RESALE_VALUE_DATA_RESPONSE = "RESALE_VALUE_VEHICLE_DATA_RESPONSE";
    public static final String RESALE_VALUE_DATA_FETCH_TIME_TO_SERVER = "RESALE_VALUE_VEHICLE_DATA_FETCH_TIME_TO_SERVER";

    /**
     * These three prefixes are completed by getResaleValueDataKeyByType with typeId, brandId and
     * modelId joined by underscores.
     */
    public static final String RESALE_VALUE_MODEL_DATA_RESPONSE = "RESALE_VALUE_MODEL_DATA_RESPONSE_";
    public static final String RESALE_VALUE_MODEL_DATA_FETCH_TIME_TO_SERVER = "RESALE_VALUE_MODEL_DATA_FETCH_TIME_TO_SERVER_";

    public static final String RESALE_VALUE_YEAR_DATA_RESPONSE = "RESALE_VALUE_YEAR_DATA_RESPONSE_";
    public static final String RESALE_VALUE_YEAR_DATA_FETCH_TIME_TO_SERVER = "RESALE_VALUE_YEAR_DATA_FETCH_TIME_TO_SERVER_";

    public static final String RESALE_VALUE_VARIANT_DATA_RESPONSE = "RESALE_VALUE_VARIANT_DATA_RESPONSE_";
    public static final String RESALE_VALUE_VARIANT_DATA_FETCH_TIME_TO_SERVER = "RESALE_VALUE_VARIANT_DATA_FETCH_TIME_TO_SERVER_";

    /**
     * Unlike the vehicle and challan counts, whose keys come from string resources, these two
     * counts use fixed keys.
     */
    private static final String VEHICLE_INSURANCE_RATING_COUNT = "vehicle_insurance_rating_count";
    private static final String VEHICLE_FINANCE_RATING_COUNT = "vehicle_finance_rating_count";

    /**
     * Looks the preferences up on every call through GlobalContext, so that context must be set
     * before any method here runs; this class caches nothing.
     */
    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(GlobalContext.getInstance().getContext());
    }

    public static boolean isUserLoggedIn() {
        return getDefaultPreferences().getBoolean(KEY_USER_LOGGED_IN, false);
    }

    public static void setUserLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(KEY_USER_LOGGED_IN, isLoggedIn);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static Object getResponse(String key) {
        Object object = null;
        // With nothing stored, json is null and Gson returns null, so every branch yields null for
        // an unknown key.
        String json = getDefaultPreferences().getString(key, null);

        // The branches test contains rather than equals, so prefixed keys with an id suffix still
        // match, and the first match wins; as written no prefix contains another, e.g.
        // CAR_MODEL_DETAILS_RESPONSE_12 does not contain CAR_MODEL_RESPONSE_.
        if (key.contains(CAR_BRAND_RESPONSE)) {
            object = new Gson().fromJson(json, CarBrandsResponse.class);
        } else if (key.contains(CAR_MODEL_RESPONSE)) {
            object = new Gson().fromJson(json, CarModelsResponse.class);
        } else if (key.contains(CAR_MODEL_DETAILS_RESPONSE)) {
            object = new Gson().fromJson(json, CarModelDetailsResponse.class);
        } else if (key.contains(BIKE_BRAND_RESPONSE)) {
            object =  new Gson().fromJson(json, BikeBrandsResponse.class);
        } else if (key.contains(BIKE_MODEL_RESPONSE)) {
            object =  new Gson().fromJson(json, BikeModelsResponse.class);
        } else if (key.contains(BIKE_MODEL_DETAILS_RESPONSE)) {
            object =  new Gson().fromJson(json, BikeModelDetailsResponse.class);
        } else if (key.contains(RESALE_VALUE_DATA_RESPONSE) || key.contains(RESALE_VALUE_MODEL_DATA_RESPONSE)
                || key.contains(RESALE_VALUE_YEAR_DATA_RESPONSE) || key.contains(RESALE_VALUE_VARIANT_DATA_RESPONSE)) {
            // All four resale keys, including those built by getResaleValueDataKeyByType, decode
            // to the same ResaleValueVehicleDataResponse class.
            object =  new Gson().fromJson(json, ResaleValueVehicleDataResponse.class);
        } else {
            // Any other key is parsed into Gson's generic structures (maps, lists, strings,
            // doubles, booleans), so the caller gets no typed model.
            object =  new Gson().fromJson(json, Object.class);
        }

        return object;
    }

    /**
     * Serializes any object with Gson under the given key; getResponse can rebuild a typed object
     * only when the key contains one of the known response prefixes.
     */
    public static void setResponse(String key, Object object) {
        String json = new Gson().toJson(object);
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns 0 when the key was never set, which callers can treat as no earlier fetch.
     */
    public static long getLastFetchTime(String key) {
        return getDefaultPreferences().getLong(key, 0);
    }

    /**
     * Pair this with the matching FETCH_TIME_TO_SERVER key of a response stored through
     * setResponse.
     */
    public static void setLastFetchTime(String key, long fetchTime) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(key, fetchTime);
        editor.apply();
    }

    public static long getLastConnectionTimeToServer() {
        return getDefaultPreferences().getLong(TIME_TO_SERVER, 0);
    }

    public static void setLastConnectionTimeToServer(long timeToServer) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(TIME_TO_SERVER, timeToServer);
        editor.apply();
    }

    /**
     * Location strings default to the empty string, never null, when unset.
     */
    public static String getRegion() {
        return getDefaultPreferences().getString(REGION, "");
    }

    public static void setRegion(String region) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(REGION, region);
        editor.apply();
    }

    public static String getRegionName() {
        return getDefaultPreferences().getString(REGION_NAME, "");
    }

    public static void setRegionName(String regionName) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(REGION_NAME, regionName);
        editor.apply();
    }

    public static String getCity() {
        return getDefaultPreferences().getString(CITY, "");
    }

    public static void setCity(String city) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(CITY, city);
        editor.apply();
    }

    public static String getZip() {
        return getDefaultPreferences().getString(ZIP, "");
    }

    public static void setZip(String zip) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(ZIP, zip);
        editor.apply();
    }

    public static String getCountryCode() {
        return getDefaultPreferences().getString(COUNTRY_CODE, "");
    }

    public static void setCountryCode(String countryCode) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(COUNTRY_CODE, countryCode);
        editor.apply();
    }

    /**
     * Returns null if no init data has been saved yet.
     */
    public static InitDataResponse getInitDataResponse() {
        String json = getDefaultPreferences().getString(INIT_DATA_RESPONSE, null);
        return new Gson().fromJson(json, InitDataResponse.class);
    }

    public static void setInitDataResponse(InitDataResponse initDataResponse) {
        String json = new Gson().toJson(initDataResponse);
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(INIT_DATA_RESPONSE, json);
        editor.apply();
    }

    public static FuelPricesResponse getFuelPricesResponse() {
        String json = getDefaultPreferences().getString(FUEL_PRICES_RESPONSE, null);
        return new Gson().fromJson(json, FuelPricesResponse.class);
    }

    public static void setFuelPricesResponse(FuelPricesResponse fuelPricesResponse) {
        String json = new Gson().toJson(fuelPricesResponse);
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(FUEL_PRICES_RESPONSE, json);
        editor.apply();
    }

    public static FuelCityResponse getFuelCityResponse() {
        String json = getDefaultPreferences().getString(FUEL_CITY_RESPONSE, null);
        return new Gson().fromJson(json, FuelCityResponse.class);
    }

    public static void setFuelCityResponse(FuelCityResponse fuelCityResponse) {
        String json = new Gson().toJson(fuelCityResponse);
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(FUEL_CITY_RESPONSE, json);
        editor.apply();
    }

    /**
     * The selected city is stored as its own JSON object, separate from the full city list under
     * FUEL_CITY_RESPONSE.
     */
    public static FuelCity getSelectedFuelCity() {
        String json = getDefaultPreferences().getString(FUEL_CITY, null);
        return new Gson().fromJson(json, FuelCity.class);
    }

    public static void setSelectedFuelCity(FuelCity fuelCity) {
        String json = new Gson().toJson(fuelCity);
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(FUEL_CITY, json);
        editor.apply();
    }

    /**
     * Has its own key, so it is independent of the per-response fetch times and of TIME_TO_SERVER.
     */
    public static long getFuelCitySearchingLastFetchTime() {
        return getDefaultPreferences().getLong(FUEL_CITY_SEARCHING_TIME_TO_SERVER, 0);
    }

    public static void setFuelCitySearchingLastFetchTime(long timeToServer) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(FUEL_CITY_SEARCHING_TIME_TO_SERVER, timeToServer);
        editor.apply();
    }

    /**
     * Returns an empty string, not null, when no id is stored.
     */
    public static String getKeyDeviceId() {
        return getDefaultPreferences().getString(KEY_DEVICE_ID, "");
    }

    public static void setKeyDeviceId(String deviceId) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(KEY_DEVICE_ID, deviceId);
        editor.apply();
    }

    public static String getKeyToken() {
        return getDefaultPreferences().getString(KEY_TOKEN, "");
    }

    public static void setKeyToken(String token) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    public static String getMobileNumber() {
        return getDefaultPreferences().getString(KEY_MOBILE_NUMBER, "");
    }

    public static void setMobileNumber(String mobileNumber) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(KEY_MOBILE_NUMBER, mobileNumber);
        editor.apply();
    }

    public static String getUserToken() {
        return getDefaultPreferences().getString(KEY_USER_TOKEN, "");
    }

    public static void setUserToken(String userToken) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(KEY_USER_TOKEN, userToken);
        editor.apply();
    }

    /**
     * Keeps a list of remembered credentials. With isRememberMe it adds a new entry or updates a
     * changed password; without it, it removes the entry for that id. The whole list is rewritten
     * on every call. Example: with [a/1] stored, calling ("A", "2", true) matches a and sets its
     * password to 2, and then ("a", "x", false) removes it, leaving [].
     */
    public static void setUserLoginDataList(String id, String password, boolean isRememberMe) {
        List<UserLoginData> userLoginDataList = null;
        String userLoginDataListString = getDefaultPreferences().getString(KEY_USER_LOGIN_DATA_LIST, null);

        // A missing or empty stored string starts from an empty list instead of being parsed.
        if(!Utils.isNullOrEmpty(userLoginDataListString)) {
            userLoginDataList = new Gson().fromJson(userLoginDataListString, new TypeToken<List<UserLoginData>>() {}.getType());
        }

        // Covers a parse result that is still null, so the loop and add below always have a list.
        if(userLoginDataList == null) {
            userLoginDataList = new ArrayList<>();
        }

        boolean isStored = false;
        for(UserLoginData userLoginData : userLoginDataList) {
            // User ids match ignoring case, while passwords are compared exactly.
            if(userLoginData.getUserId().equalsIgnoreCase(id)) {
                isStored = true;
                if(isRememberMe) {
                    // an entry with an unchanged password leaves the search going on
                    if(!userLoginData.getUserPassword().equals(password)) {
                        userLoginData.setUserPassword(password);
                        break;
                    }
                } else {
                    // The break right after removing is needed, because continuing a for-each over
                    // an ArrayList after a removal can throw ConcurrentModificationException.
                    userLoginDataList.remove(userLoginData);
                    break;
                }
            }
        }

        // Only an id not found at all is appended, flagged true; a found id with the same password
        // leaves the list as it was.
        if(isRememberMe && !isStored) {
            userLoginDataList.add(new UserLoginData(id, password, true));
        }

        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        // Writes with the same List of UserLoginData type that the read above uses, so reading and
        // writing stay symmetric.
        editor.putString(KEY_USER_LOGIN_DATA_LIST, new Gson().toJson(userLoginDataList, new TypeToken<List<UserLoginData>>() {}.getType()));
        editor.apply();
    }

    /**
     * Builds preference keys for cached resale data. A method of "TIME" in any case picks the
     * fetch-time prefix, and anything else picks the response prefix; the type decides which ids
     * are appended. Example: ("YEAR", "time", 2, 7, null) gives
     * RESALE_VALUE_YEAR_DATA_FETCH_TIME_TO_SERVER_2_7, and ("VARIANT", "data", 2, 7, "x9") gives
     * RESALE_VALUE_VARIANT_DATA_RESPONSE_2_7_x9.
     */
    public static String getResaleValueDataKeyByType(String type, String method, int typeId, int brandId, String modelId) {
        // An unknown type leaves the key empty.
        String key = "";

        if (type.equalsIgnoreCase("MODEL")) {
            if (method.equalsIgnoreCase("TIME")) {
                // MODEL keys use only typeId; brandId and modelId are ignored.
                key = RESALE_VALUE_MODEL_DATA_FETCH_TIME_TO_SERVER + typeId;
            } else {
                key = RESALE_VALUE_MODEL_DATA_RESPONSE + typeId;
            }
        } else if (type.equalsIgnoreCase("YEAR")) {
            if (method.equalsIgnoreCase("TIME")) {
                key = RESALE_VALUE_YEAR_DATA_FETCH_TIME_TO_SERVER + typeId + "_" + brandId;
            } else {
                key = RESALE_VALUE_YEAR_DATA_RESPONSE + typeId + "_" + brandId;
            }
        } else if (type.equalsIgnoreCase("VARIANT")) {
            if (method.equalsIgnoreCase("TIME")) {
                // modelId must be non-null here, because String.concat throws on null, unlike the
                // + joins before it.
                key = (RESALE_VALUE_VARIANT_DATA_FETCH_TIME_TO_SERVER + typeId + "_" + brandId + "_").concat(modelId);
            } else {
                key = (RESALE_VALUE_VARIANT_DATA_RESPONSE + typeId + "_" + brandId + "_").concat(modelId);
            }
        }

        return key;
    }

    public static int getVehicleRatingCount() {
        // The key comes from a string resource, so changing that resource's text orphans any count
        // already saved.
        return getDefaultPreferences().getInt(GlobalContext.getInstance().getContext().getString(R.string.vehicle_rating_count), 0);
    }

    public static void setVehicleRatingCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(GlobalContext.getInstance().getContext().getString(R.string.vehicle_rating_count), count);
        editor.apply();
    }

    public static int getVehicleInsuranceRatingCount() {
        return getDefaultPreferences().getInt(VEHICLE_INSURANCE_RATING_COUNT, 0);
    }

    public static void setVehicleInsuranceRatingCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(VEHICLE_INSURANCE_RATING_COUNT, count);
        editor.apply();
    }

    public static int getVehicleFinanceRatingCount() {
        return getDefaultPreferences().getInt(VEHICLE_FINANCE_RATING_COUNT, 0);
    }

    public static void setVehicleFinanceRatingCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(VEHICLE_FINANCE_RATING_COUNT, count);
        editor.apply();
    }

    /**
     * Stored the same way as the vehicle count, keyed by its own resource string.
     */
    public static int getChallanRatingCount() {
        return getDefaultPreferences().getInt(GlobalContext.getInstance().getContext().getString(R.string.challan_rating_count), 0);
    }

    public static void setChallanRatingCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(GlobalContext.getInstance().getContext().getString(R.string.challan_rating_count), count);
        editor.apply();
    }
}
