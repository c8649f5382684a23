/*
 * Keeps a reference to one RequestLoader and reads its public fields only when the answer arrives,
 * so whichever handlers are set on the loader at that moment are the ones called.
 */
package rto.vehicle.detail.allresponse;

import com.android.volley.Response;

import org.json.JSONObject;

import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allrequest.RequestLoader;

/**
 * Volley success callback for a RequestLoader, the twin of RequestErrorListener. It closes the
 * loader's progress dialog, then hands the JSON to the JSON handler, or as text to the plain
 * handler when the loader has no JSON handler.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {

    public RequestLoader requestLoader;

    public JsonResponseListener(RequestLoader requestLoader) {
        this.requestLoader = requestLoader;
    }

    @Override
    public void onResponse(JSONObject response) {

        // hide progressDialog
        if (requestLoader.isProgressDialogShowing && Utils.isActivityAlive(requestLoader.context)) {
            requestLoader.taskHandler.cancelProgressDialog(requestLoader.progressDialog);
        }

        // Exactly one handler runs; with neither set, the answer is dropped after the dialog
        // closes.
        if (requestLoader.jsonResponseHandler != null) {
            requestLoader.jsonResponseHandler.onResponse(response);

        } else if (requestLoader.responseHandler != null) {
            requestLoader.responseHandler.onResponse(response.toString());
        }
    }

}
