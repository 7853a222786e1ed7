/*
 * Holds one Volley queue for the process. It is built from the application context on the first
 * getInstance, and later calls ignore their context argument.
 */
package demo.FnSdk.privacy;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class RequestSingle {
    private static RequestSingle _instance;
    private final RequestQueue requestQueue;

    private RequestSingle(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at once cannot build two queues.
     */
    public static synchronized RequestSingle getInstance(Context context) {
        if (_instance == null) {
            _instance = new RequestSingle(context);
        }
        return _instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
