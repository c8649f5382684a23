/*
 * Volley request whose body is built once, in the constructor, from RequestHelper.getRequestParams
 * for the given context. It is posted to the init data node under the site URL. The reply arrives
 * as a JSONObject through the listener, and failures come through the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allrequest.RequestHelper;

/**
 * The init data request MainActivity sends to refresh the stored home screen data: the same POST
 * as TaskHandler.fetchInitData, with the device's request params as the JSON body.
 */
public final class InitDataRequest extends JsonObjectRequest {

    public InitDataRequest(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.INIT_DATA_NODE),
                new JSONObject(RequestHelper.getRequestParams(context)),
                listener,
                errorListener);
    }
}
