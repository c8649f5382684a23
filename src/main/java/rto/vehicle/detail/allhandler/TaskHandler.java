/*
 * Builds and sends the app's network calls. Each public fetch, push or OTP method packs its
 * arguments into a parameter map and a URL, then passes them to request, requestWithHeaders or
 * requestGet, or builds a RequestLoader itself. These paths may show a blocking progress dialog,
 * and each hands the dialog, the show flag, the context and a JsonResponseHandler to a new
 * RequestLoader, passing this shared instance in as well. Most wrappers parse the raw JSONObject
 * into a typed object before calling the caller's ResponseHandler; a few pass the JSONObject
 * through unchanged. The isLoading flag on most methods picks between the loading string and null
 * as the dialog message.
 */
package rto.vehicle.detail.allhandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rto.example.api.UrlInterceptor;
import rto.example.api.response.PushUserDataResponse;
import rto.example.api.response.SendOtpResponse;
import rto.example.api.response.VerifyOtpResponse;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.GlobalContext;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allrequest.RequestHelper;
import rto.vehicle.detail.allrequest.RequestLoader;
import rto.vehicle.detail.allresponse.BikeBrandsResponse;
import rto.vehicle.detail.allresponse.BikeModelDetailsResponse;
import rto.vehicle.detail.allresponse.BikeModelsResponse;
import rto.vehicle.detail.allresponse.BikeVariantDetailsResponse;
import rto.vehicle.detail.allresponse.CarBrandsResponse;
import rto.vehicle.detail.allresponse.CarModelDetailsResponse;
import rto.vehicle.detail.allresponse.CarModelsResponse;
import rto.vehicle.detail.allresponse.CarVariantDetailsResponse;
import rto.vehicle.detail.allresponse.ChallanDetailsResponse;
import rto.vehicle.detail.allresponse.FuelCityResponse;
import rto.vehicle.detail.allresponse.FuelPricesResponse;
import rto.vehicle.detail.allresponse.InitDataResponse;
import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;
import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

public class TaskHandler {
    /**
     * Created on the first call to getInstance. Because it is public and static, every caller that
     * goes through getInstance shares this one object.
     */
    public static TaskHandler instance;

    /**
     * The dialog cannot be closed with the back key or by touching outside it, so it stays up
     * until code cancels it. It is returned so the dispatch methods can pass it, with the show
     * flag, into the RequestLoader.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Builds the instance only when the field is still null, and returns that same object on every
     * later call.
     */
    public static TaskHandler getInstance() {
        if (instance == null) {
            instance = new TaskHandler();
        }
        return instance;
    }

    /**
     * Posts the registration number and the skip-db flag to the challan node under the API base
     * URL. With isLoading false the message is null, so no dialog is shown.
     */
    public void fetchChallanDetails(Context context,
                                    String registrationNo,
                                    boolean isDbCheckSkipped,
                                    boolean isLoading,
                                    ResponseHandler<ChallanDetailsResponse> handler) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("registrationNo", registrationNo);
        // The flag goes into the map as a boxed Boolean, not as a string.
        requestParams.put("key_skip_db", isDbCheckSkipped);

        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.SEARCH_CHALLAN_DETAILS_NODE),
                "tag_challan_details",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new ChallanDetailsResponseHandler(handler));
    }

    /**
     * Same POST shape as the challan call, aimed at the licence node. The raw JSONObject comes
     * back through LicenseDetailsResponseHandler.
     */
    public void fetchLicenseDetails(Context context,
                                    String licenseNo,
                                    String dob,
                                    boolean isDbCheckSkipped,
                                    boolean isLoading,
                                    ResponseHandler<JSONObject> handler) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("licenseNo", licenseNo);
        // A null or empty dob leaves the key out of the map entirely, rather than sending a blank
        // value.
        if (!Utils.isNullOrEmpty(dob))
            requestParams.put("dob", dob);
        requestParams.put("key_skip_db", isDbCheckSkipped);

        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.SEARCH_LICENSE_DETAILS_NODE),
                "tag_license_details",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new LicenseDetailsResponseHandler(handler));
    }

    /**
     * First of four fetchVehicleDetails overloads. This one uses the plain request path against
     * the API base URL and adds the extra flag. The other three go through requestWithHeaders or
     * the loader's requestExternally.
     */
    public void fetchVehicleDetails(Context context, String registrationNo,
                                    boolean isDbCheckSkipped, boolean shouldExtraApiBeHit,
                                    boolean isLoading,
                                    ResponseHandler<JSONObject> handler) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("registrationNo", registrationNo);
        requestParams.put("key_skip_db", isDbCheckSkipped);
        requestParams.put("extra", shouldExtraApiBeHit);

        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.SEARCH_VEHICLE_DETAILS_NODE),
                "tag_vehicle_details",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new VehicleDetailsResponseHandler(handler));
    }

    /**
     * Both the URL and the params come from the caller. The call goes through requestWithHeaders
     * with the standard params turned on, under its own tag.
     */
    public void fetchVehicleDetails(Context context, String url, Map<String, Object> requestParams,
                                    boolean isLoading, ResponseHandler<JSONObject> handler) {
        requestWithHeaders(context,
                url,
                "tag_compile",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new VehicleDetailsResponseHandler(handler), true);
    }

    /**
     * Like the overload above, except the URL is read from
     * UrlInterceptor.getFetchVehicleDetailsUrl() each time the method is called.
     */
    public void fetchVehicleDetails(Context context,
                                    HashMap<String, Object> requestParams,
                                    boolean isLoading, ResponseHandler<JSONObject> handler) {
        requestWithHeaders(context,
                UrlInterceptor.getFetchVehicleDetailsUrl(),
                "tag_fetch_vehicle_details",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new VehicleDetailsResponseHandler(handler), true);
    }


    /**
     * The only path where the caller picks the HTTP method and supplies headers. It repeats the
     * dialog and context setup inline, because none of the shared dispatch helpers call
     * requestExternally.
     */
    public void fetchVehicleDetails(Context context, int method, String url,
                                    HashMap<String, Object> requestParams,
                                    HashMap<String, String> headerParams,
                                    boolean isLoading, ResponseHandler<JSONObject> handler) {
        String message = isLoading ? context.getString(R.string.loading) : null;
        boolean shouldShowDialog = false;
        ProgressDialog progressDialog = null;
        // A dialog appears only when there is a message and the activity is alive.
        // It is built from the context as passed, before the null fallback below.
        if (!Utils.isNullOrEmpty(message) && Utils.isActivityAlive(context)) {
            progressDialog = showProgressDialog(context, message);
            shouldShowDialog = true;
        }
        // A null context is swapped for the one held by GlobalContext, so the loader gets that
        // app-wide context instead.
        if (context == null)
            context = GlobalContext.getInstance().getContext();

        new RequestLoader(this, method,
                url,
                requestParams,
                headerParams,
                shouldShowDialog,
                context,
                progressDialog,
                new VehicleDetailsResponseHandler(handler),
                "tag_fetch_vehicle_details", true).requestExternally();
    }

    /**
     * The main dispatch path: decide on a dialog, resolve a null context, then build a
     * RequestLoader with the given method and start it with request().
     */
    public final void request(Context context, int method, String url, String tag, Map<String, Object> requestParams,
                 String message, JsonResponseHandler handler) {
        ProgressDialog progressDialog = null;
        boolean shouldShowDialog = false;
        // Any isLoading false produces a null message, and the push methods pass an empty string.
        // Either way this check decides that no dialog is shown.
        if (!Utils.isNullOrEmpty(message) && Utils.isActivityAlive(context)) {
            progressDialog = showProgressDialog(context, message);
            shouldShowDialog = true;
        }
        // Runs after the dialog check, so the dialog decision uses the context exactly as the
        // caller passed it.
        if (context == null)
            context = GlobalContext.getInstance().getContext();

        // This constructor takes the params before the url. The requestExternally constructor in
        // the last fetchVehicleDetails overload takes the url first.
        new RequestLoader(this, method, requestParams, url, shouldShowDialog, context, progressDialog,
                handler, tag).request();
    }

    /**
     * The method is fixed at POST here, and shouldIncludeStandardParams goes straight to the
     * loader. The OTP calls pass false; the other callers pass true.
     */
    public final void requestWithHeaders(Context context, String url, String tag, Map requestParams, String message,
                 JsonResponseHandler handler, boolean shouldIncludeStandardParams) {
        ProgressDialog progressDialog = null;
        boolean shouldShowDialog = false;
        if (!Utils.isNullOrEmpty(message) && Utils.isActivityAlive(context)) {
            progressDialog = showProgressDialog(context, message);
            shouldShowDialog = true;
        }
        if (context == null)
            context = GlobalContext.getInstance().getContext();

        // Starts the loader through its requestWithHeaders entry point. The trailing boolean is
        // the only constructor argument that differs from the plain request path.
        new RequestLoader(this, Request.Method.POST, requestParams, url, shouldShowDialog, context, progressDialog,
                handler, tag, shouldIncludeStandardParams).requestWithHeaders();
    }

    /**
     * Uses GET with an empty parameter map, so any query data must already be in the
     * URL.
     */
    public final void requestGet(Context context, String url, String tag, String message, JsonResponseHandler handler) {
        // Builds a new map on every call, so no two loaders receive the same map instance.
        request(context, Request.Method.GET, url, tag, new HashMap<String, Object>(), message, handler);
    }

    /**
     * Only a dialog that is non-null and still showing is cancelled and then dismissed. Any
     * exception thrown while closing it is discarded.
     */
    public void cancelProgressDialog(ProgressDialog progressDialog) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Form-encodes text as UTF-8; for example, "a b&c" becomes "a+b%26c". Null input returns an
     * empty string, and so does the UnsupportedEncodingException branch.
     */
    public String encodeString(String text) {
        if (text == null)
            return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    //--------- RequestHandler Interfaces --------- //

    public interface JsonResponseHandler {
        /**
         * Receives the raw JSONObject from the loader. VehicleValuationDataResponseHandler and
         * VerifyOtpResponseHandler parse it with Gson here, while VehicleDetailsResponseHandler
         * passes it on as is.
         */
        void onResponse(JSONObject response);

        /**
         * Errors arrive only as a message string, never as an exception object.
         */
        void onError(String error);
    }

    public interface ResponseHandler<T> {
        /**
         * The caller-facing callback, holding the already converted type T, which is JSONObject
         * for the vehicle, licence and ping calls.
         */
        void onResponse(T responseObject);

        void onError(String error);
    }

    //--------- RequestHandler --------- //

    public void fetchBikeBrands(Context context, boolean isLoading, ResponseHandler<BikeBrandsResponse> handler) {
        // The catalogue calls below are GETs against the site URL rather than the API base URL.
        // The brand list needs no id, so the node is used unchanged.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.BIKE_BRANDS_NODE),
                "tag_bike_brands",
                isLoading ? context.getString(R.string.loading) : null, new BikeBrandsResponseHandler(handler));
    }

    public void fetchBikeModelDetails(Context context, String modelId, boolean isLoading, ResponseHandler<BikeModelDetailsResponse> handler) {
        // The model id is appended directly to the node URL without going through encodeString, so
        // it has to be URL-safe already.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.BIKE_MODEL_DETAILS_NODE) + modelId,
                "tag_bike_model_details",
                isLoading ? context.getString(R.string.loading) : null, new BikeModelDetailsResponseHandler(handler));
    }

    public void fetchBikeModels(Context context, String brandId, boolean isLoading, ResponseHandler<BikeModelsResponse> handler) {
        // Models are listed per brand: the brandId is appended to the models node.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.BIKE_MODELS_NODE) + brandId,
                "tag_bike_models",
                isLoading ? context.getString(R.string.loading) : null, new BikeModelsResponseHandler(handler));
    }

    public void fetchBikeVariantDetails(Context context, String variantId, boolean isLoading, ResponseHandler<BikeVariantDetailsResponse> handler) {
        // Same pattern for a single bike variant, keyed by variantId.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.BIKE_VARIANT_DETAILS_NODE) + variantId,
                "tag_bike_variant_details",
                isLoading ? context.getString(R.string.loading) : null, new BikeVariantDetailsResponseHandler(handler));
    }

    public void fetchCarBrands(Context context, boolean isLoading, ResponseHandler<CarBrandsResponse> handler) {
        // Mirrors fetchBikeBrands, using the car node and its own tag.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.CAR_BRANDS_NODE),
                "tag_car_brands",
                isLoading ? context.getString(R.string.loading) : null, new CarBrandsResponseHandler(handler));
    }

    public void fetchCarModelDetails(Context context, String modelId, boolean isLoading, ResponseHandler<CarModelDetailsResponse> handler) {
        // The car model id is appended raw, just as in the bike version.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.CAR_MODEL_DETAILS_NODE) + modelId,
                "tag_car_model_details",
                isLoading ? context.getString(R.string.loading) : null, new CarModelDetailsResponseHandler(handler));
    }

    public void fetchCarModels(Context context, String brandId, boolean isLoading, ResponseHandler<CarModelsResponse> handler) {
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.CAR_MODELS_NODE) + brandId,
                "tag_car_models",
                isLoading ? context.getString(R.string.loading) : null, new CarModelsResponseHandler(handler));
    }

    public void fetchCarVariantDetails(Context context, String variantId, boolean isLoading, ResponseHandler<CarVariantDetailsResponse> handler) {
        // Same pattern as the bike variant call, using the car variant node.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.CAR_VARIANT_DETAILS_NODE) + variantId,
                "tag_car_variant_details",
                isLoading ? context.getString(R.string.loading) : null, new CarVariantDetailsResponseHandler(handler));
    }

    public void fetchFuelCities(Context context, boolean isLoading, ResponseHandler<FuelCityResponse> handler) {
        // The city list takes no id. fetchFuelPrices takes a fuelCityId and appends it to its own
        // node.
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.FUEL_CITIES_NODE),
                "tag_fuel_cities",
                isLoading ? context.getString(R.string.loading) : null, new FuelCitiesResponseHandler(handler));
    }

    public void fetchFuelPrices(Context context, String fuelCityId, boolean isLoading, ResponseHandler<FuelPricesResponse> handler) {
        requestGet(context,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.FUEL_PRICES_NODE) + fuelCityId,
                "tag_fuel_prices",
                isLoading ? context.getString(R.string.loading) : null, new FuelPricesResponseHandler(handler));
    }

    public void fetchInitData(Activity context, boolean isLoading, ResponseHandler<InitDataResponse> handler) {
        // Requires an Activity because RequestHelper.getRequestParams builds the POST body from
        // it. This is the only site-URL call that posts generated params.
        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.INIT_DATA_NODE),
                "tag_init_data",
                RequestHelper.getRequestParams(context),
                isLoading ? context.getString(R.string.loading) : null,
                new InitDataResponseHandler(handler));
    }

    public void fetchResaleValueVehiclesData(Context context, String url, boolean isLoading,
                                             ResponseHandler<ResaleValueVehicleDataResponse> handler) {
        // Unlike the other catalogue GETs, the caller supplies the whole URL.
        requestGet(context,
                url,
                "tag_resale_value_vehicles_data",
                isLoading ? context.getString(R.string.loading) : null, new ResaleValueVehicleDataResponseHandler(handler));
    }

    public void fetchVehicleValuationData(Context context, Map<String, Object> requestParams,
                                          boolean isLoading,
                                          ResponseHandler<VehicleValuationDataResponse> handler) {
        // Posts the caller-built params to the resale calculation node.
        // VehicleValuationDataResponseHandler parses the reply into a typed response.
        request(context, Request.Method.POST, GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.CALCULATE_RESALE_VALUE_NODE),
                "tag_calculate_resale_value", requestParams, isLoading ? context.getString(R.string.loading) : null,
                new VehicleValuationDataResponseHandler(handler));
    }

    public void pingIp(Context context, boolean isLoading, ResponseHandler<JSONObject> handler) {
        // Uses a fixed absolute URL that is not built from either base URL. PingIpResponseHandler
        // receives the reply.
        requestGet(context,
                "http://ip-api.com/json",
                "tag_ping_ip",
                isLoading ? context.getString(R.string.loading) : null, new PingIpResponseHandler(handler));
    }

    public void pushLicenseDetails(Context context, Map<String, Object> requestParams, ResponseHandler<JSONObject> handler) {
        // Takes no isLoading flag; the empty message below means this post never shows a dialog.
        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.PUSH_LICENSE_DETAILS_NODE),
                "tag_push_license_details",
                requestParams,
                "", new LogLicenseDetailsResponseHandler(handler));
    }

    public void pushUserData(Context context, String url, HashMap<String, Object> requestParams,
                             boolean isLoading, ResponseHandler<PushUserDataResponse> handler) {
        // Posts to a URL supplied by the caller, with the standard params included, and parses the
        // reply into PushUserDataResponse.
        requestWithHeaders(context,
                url,
                "tag_push_data",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new PushUserDataResponseHandler(handler), true);
    }

    public void pushVehicleDetails(Context context, Map<String, Object> requestParams, ResponseHandler<JSONObject> handler) {
        // Posts silently like pushLicenseDetails, but to the vehicle node and with its own logging
        // handler.
        request(context,
                Request.Method.POST,
                GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.PUSH_VEHICLE_DETAILS_NODE),
                "tag_push_vehicle_details",
                requestParams,
                "", new LogVehicleDetailsResponseHandler(handler));
    }

    public void sendOtp(Context context, String url, HashMap<String, Object> requestParams,
                         boolean isLoading, ResponseHandler<SendOtpResponse> handler) {
        // Uses its own tag, distinct from sendNewOtp's, though both parse the reply into
        // SendOtpResponse.
        requestWithHeaders(context,
                url,
                "tag_external_send_otp",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new SendOtpResponseHandler(handler), false);
    }

    public void sendNewOtp(Context context, String url, HashMap<String, Object> requestParams,
                            boolean isLoading, ResponseHandler<SendOtpResponse> handler) {
        requestWithHeaders(context,
                url,
                "tag_external_send_new_otp",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new SendOtpResponseHandler(handler), false);
    }

    public void verifyOtp(Context context, String url, HashMap<String, Object> requestParams,
                        boolean isLoading, ResponseHandler<VerifyOtpResponse> handler) {
        // Replies go through VerifyOtpResponseHandler, which tries an error-body parse when the
        // normal parse fails.
        requestWithHeaders(context,
                url,
                "tag_verify_otp",
                requestParams, isLoading ? context.getString(R.string.loading) : null, new VerifyOtpResponseHandler(handler), false);
    }
}
