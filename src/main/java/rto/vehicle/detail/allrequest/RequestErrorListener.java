/*
 * Volley error callback for a RequestLoader, reading that loader's public fields. It first closes
 * the loader's progress dialog if one was requested and the activity is still alive. It then
 * reports the same no-info message to whichever handler the loader carries, with the JSON handler
 * taking precedence over the string handler.
 */
package rto.vehicle.detail.allrequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;

public class RequestErrorListener implements Response.ErrorListener {

    public RequestLoader requestLoader;

    public RequestErrorListener(RequestLoader requestLoader) {
        this.requestLoader = requestLoader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // hide progressDialog
        if (requestLoader.isProgressDialogShowing && Utils.isActivityAlive(requestLoader.context)) {
            // The null and isShowing checks avoid cancelling a dialog that was never created or
            // was already dismissed.
            if (requestLoader.progressDialog != null && requestLoader.progressDialog.isShowing())
                requestLoader.taskHandler.cancelProgressDialog(requestLoader.progressDialog);
        }

        // networkResponse is non-null when the server answered with an error status and null for
        // timeouts or a missing connection, yet both branches send identical text.
        if (error.networkResponse != null) {
            if (requestLoader.jsonResponseHandler != null) {
                requestLoader.jsonResponseHandler.onError(requestLoader.context.getString(R.string.no_info));

            } else if (requestLoader.responseHandler != null) {
                requestLoader.responseHandler.onError(requestLoader.context.getString(R.string.no_info));
            }

        } else {
            if (requestLoader.jsonResponseHandler != null) {
                requestLoader.jsonResponseHandler.onError(requestLoader.context.getString(R.string.no_info));

            } else if (requestLoader.responseHandler != null) {
                requestLoader.responseHandler.onError(requestLoader.context.getString(R.string.no_info));
            }
        }
    }

}
