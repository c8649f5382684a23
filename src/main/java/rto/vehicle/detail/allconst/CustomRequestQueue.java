/*
 * Gives the whole process one Volley queue, created lazily on the application context. Callers get
 * it through getInstance and submit tagged requests through addToRequestQueue.
 */
package rto.vehicle.detail.allconst;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, on the application context.
 */
public class CustomRequestQueue {
    private static CustomRequestQueue instance;
    private final RequestQueue requestQueue;

    private CustomRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that two threads can't each build a queue. After the first call, the context
     * argument is ignored.
     */
    public static synchronized CustomRequestQueue getInstance(Context context) {
        if (instance == null)
            instance = new CustomRequestQueue(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
