/*
 * Builds and queues Volley JSON requests, keeping every setting in public fields that
 * JsonResponseListener and RequestErrorListener read back when the call ends. A caller picks a
 * constructor and then one of the send methods: request, requestExternally or requestWithHeaders.
 * Each send method turns params into a query string for GET or a JSON body otherwise. It attaches
 * both listeners to this loader, sets a long timeout with one retry and adds the request to the
 * shared queue under the tag. The three differ only in which headers go out, and headers and
 * includeHeaders are set by only some constructors.
 */
package rto.vehicle.detail.allrequest;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rto.example.api.models.MetaAppConfig;
import rto.vehicle.detail.allconst.CustomRequestQueue;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.JsonResponseListener;

/**
 * RequestLoader : Class to make API calls through the app.
 * Overloaded constructors are to be used based on requirement.
 */

public class RequestLoader {

    public TaskHandler taskHandler;
    public int method;
    public String requestUrl;
    public Map<String, Object> params;
    /**
     * Set only by the second constructor; read by requestExternally.
     */
    public Map<String, String> headers;
    /**
     * When true, the error listener cancels progressDialog through taskHandler once the call
     * fails.
     */
    public boolean isProgressDialogShowing;
    public Context context;
    public ProgressDialog progressDialog;
    public String tag;
    public TaskHandler.JsonResponseHandler jsonResponseHandler;
    /**
     * No constructor here assigns this, so the error listener reaches it only if a caller sets the
     * field directly and jsonResponseHandler is null.
     */
    public TaskHandler.ResponseHandler<String> responseHandler;
    /**
     * Set only by the second and third constructors; with the first it stays false.
     */
    public boolean includeHeaders;

    /**
     * Pairs with request(), which uses neither headers nor includeHeaders; both are left at null
     * and false.
     */
    public RequestLoader(TaskHandler taskHandler, int method
            , Map<String, Object> params, String requestUrl
            , boolean isProgressDialogShowing, Context context
            , ProgressDialog progressDialog, TaskHandler.JsonResponseHandler jsonResponseHandler
            , String tag) {

        this.taskHandler = taskHandler;
        this.method = method;
        this.params = params;
        this.requestUrl = requestUrl;
        this.isProgressDialogShowing = isProgressDialogShowing;
        this.context = context;
        this.progressDialog = progressDialog;
        this.jsonResponseHandler = jsonResponseHandler;
        this.tag = tag;
    }

    /**
     * Does not override getHeaders, so Volley's default headers apply.
     */
    public void request() {

        // build request URL & request params
        String url;
        StringBuilder stringBuilder = new StringBuilder();
        // Stays null for GET, so that request carries no body; other methods send params as the
        // JSON body.
        JSONObject jsonObject = null;
        // params must be non-null, and for GET each value must be a String because of the cast.
        if (method == Request.Method.GET) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(taskHandler.encodeString((String) entry.getValue()));
            }

        } else
            jsonObject = new JSONObject(params);

        // With entries reg=X and type=Y the builder holds "&reg=X&type=Y", giving
        // requestUrl?&reg=X&type=Y with the leading & kept after the ?. An empty map leaves
        // requestUrl unchanged.
        url = String.valueOf(new StringBuilder()
                .append(requestUrl)
                .append(stringBuilder.length() == 0 ? "" : "?" + stringBuilder));

        // request string
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                method
                , url
                , jsonObject
                , new JsonResponseListener(RequestLoader.this)
                , new RequestErrorListener(RequestLoader.this)
        );

        // The initial timeout is 250000 ms with one retry, and the default backoff multiplier
        // enlarges the timeout for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(250000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is added under tag to the shared queue obtained from context.
        CustomRequestQueue.getInstance(context).addToRequestQueue(jsonObjectRequest, tag);
    }

    /**
     * Pairs with requestExternally and is the only constructor that takes a caller-supplied
     * headers map.
     */
    public RequestLoader(TaskHandler taskHandler, int method, String requestUrl,
                         Map<String, Object> params, Map<String, String> headers,
                         boolean isProgressDialogShowing, Context context,
                         ProgressDialog progressDialog, TaskHandler.JsonResponseHandler jsonResponseHandler,
                         String tag, boolean includeHeaders) {

        this.taskHandler = taskHandler;
        this.method = method;
        this.requestUrl = requestUrl;
        this.params = params;
        this.headers = headers;
        this.isProgressDialogShowing = isProgressDialogShowing;
        this.context = context;
        this.progressDialog = progressDialog;
        this.jsonResponseHandler = jsonResponseHandler;
        this.tag = tag;
        this.includeHeaders = includeHeaders;
    }

    /**
     * Builds the URL, body, listeners and retry policy exactly as request() does; only getHeaders
     * differs.
     */
    public void requestExternally() {

        // build request URL & request params
        String url;
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = null;
        if (method == Request.Method.GET) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(taskHandler.encodeString((String) entry.getValue()));
            }

        } else
            jsonObject = new JSONObject(params);

        url = String.valueOf(new StringBuilder()
                .append(requestUrl)
                .append(stringBuilder.length() == 0 ? "" : "?" + stringBuilder));

        // request string
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                method
                , url
                , jsonObject
                , new JsonResponseListener(RequestLoader.this)
                , new RequestErrorListener(RequestLoader.this)
        ) {

            @Override
            public final Map<String, String> getHeaders() {

                // get headers
                if (includeHeaders)
                    return headers;

                // With includeHeaders false, a fresh empty map goes out instead.
                return new HashMap<>();
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(250000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CustomRequestQueue.getInstance(context).addToRequestQueue(jsonObjectRequest, tag);
    }

    /**
     * Pairs with requestWithHeaders, which builds its own headers, so no headers map is taken.
     */
    public RequestLoader(TaskHandler taskHandler, int method, Map<String, Object> params,
                         String requestUrl, boolean isProgressDialogShowing, Context context,
                         ProgressDialog progressDialog, TaskHandler.JsonResponseHandler jsonResponseHandler,
                         String tag, boolean includeHeaders) {

        this.taskHandler = taskHandler;
        this.method = method;
        this.params = params;
        this.requestUrl = requestUrl;
        this.isProgressDialogShowing = isProgressDialogShowing;
        this.context = context;
        this.progressDialog = progressDialog;
        this.jsonResponseHandler = jsonResponseHandler;
        this.tag = tag;
        this.includeHeaders = includeHeaders;
    }

    @SuppressWarnings("ConstantConditions")
    public void requestWithHeaders() {

        // build request URL & request params
        String url;
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = null;
        // The query string or JSON body is built the same way as in request(), with the same
        // String-value requirement.
        if (method == Request.Method.GET) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(taskHandler.encodeString((String) entry.getValue()));
            }

        } else
            jsonObject = new JSONObject(params);

        url = String.valueOf(new StringBuilder()
                .append(requestUrl)
                .append(stringBuilder.length() == 0 ? "" : "?" + stringBuilder));

        // request string
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                method
                , url
                , jsonObject
                , new JsonResponseListener(RequestLoader.this)
                , new RequestErrorListener(RequestLoader.this)
        ) {

            @Override
            public final Map<String, String> getHeaders() {

                // get headers
                if (includeHeaders) {
                    // The Android ID is reversed before being handed to RequestHelper as the
                    // device id; for example, "abc123" becomes "321cba".
                    StringBuilder deviceId = new StringBuilder();
                    deviceId.append(Utils.getAndroidId(context));
                    deviceId.reverse();
                    return RequestHelper.getRequestHeaders(context, deviceId.toString());
                }

                else {
                    // Without includeHeaders, headers are copied key by key from the global
                    // MetaAppConfig into a new map. If there is no config or no headers map, the
                    // request goes out with an empty map.
                    Map<String, String> configHeaders = new HashMap<>();

                    MetaAppConfig metaAppConfig = GlobalReferenceEngine.getMetaAppConfig();
                    if (metaAppConfig != null && metaAppConfig.getHeaders() != null) {
                        for (String key: metaAppConfig.getHeaders().keySet()) {
                            configHeaders.put(key, metaAppConfig.getHeaders().get(key));
                        }
                    }

                    return configHeaders;
                }
            }
        };

        // The same timeout and retry as the other send methods, and the same tagged queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(250000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CustomRequestQueue.getInstance(context).addToRequestQueue(jsonObjectRequest, tag);
    }
}
