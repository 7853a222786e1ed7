/*
 * Provides logging and window helpers. printMessage logs under the tag "FnSdk", the tag the tests
 * search. setFullScreen hides the title and sets the fullscreen window flag. hideVirtualButton
 * hides the navigation bar in sticky immersive mode.
 */
package demo.FnSdk.config;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Logging and window helpers shared by the SDK screens.
 */
public class helper {
    private static helper _instance;

    public static helper instance() {
        if (_instance == null) {
            _instance = new helper();
        }
        return _instance;
    }

    public static void printMessage(String message) {
        Log.i("FnSdk", message);
    }

    /**
     * Must run before the content view is set, or requestWindowFeature throws.
     */
    public void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideVirtualButton(Activity activity) {
        // setSystemUiVisibility replaces any flags set earlier. In sticky immersive mode a swipe
        // brings the bars back only briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
