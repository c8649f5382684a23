/*
 * Volley error listener that discards every error, so a failed request ends without any callback.
 */
package rto.vehicle.detail.allactivities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // Do nothing
    }

}
