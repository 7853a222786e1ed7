/*
 * Callback pair for a network request: parsed JSON on success, VolleyError on failure.
 */
package demo.FnSdk.privacy;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface SendNetListener {
    void onResponse(JSONObject response);

    void onErrorResponse(VolleyError error);

}
