package demo.FnSdk.game;

import android.app.Activity;

import demo.FnSdk.privacy.RequestSingle;

/**
 * The SDK's start at launch.
 */
public class fnLoader {
    private static fnLoader _instance;

    public static fnLoader instance() {
        if (_instance == null) {
            _instance = new fnLoader();
        }
        return _instance;
    }

    /**
     * Readies the shared request queue that real-name verification posts through.
     */
    public void load(Activity activity) {
        RequestSingle.getInstance(activity);
    }
}
