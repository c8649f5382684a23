/*
 * Volley error listener that does nothing, so failed ad-config requests end silently.
 */
package rto.vehicle.detail.allactivities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorIgnoringListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}
