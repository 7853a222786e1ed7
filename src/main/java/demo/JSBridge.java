package demo;

import android.app.Activity;

import demo.Ad.BannerAd;
import demo.Ad.InterstitialAd;
import demo.Ad.InterstitialFullAd;
import demo.Ad.VideoRewardAd;

/**
 * State shared between the game's JS side and the ads.
 */
public class JSBridge {
    /** The launcher activity; MainActivity sets it in onCreate. */
    public static Activity mMainActivity;
    /** The native insert may show on resume only once the ads are initialised. */
    public static boolean canShowNativeInsert = false;
    /** Cleared after another full-screen ad closes, to hold the native insert back once. */
    public static boolean otherCanShowNativeInsert = true;
    public static int closeNativePasterCount = 0;

    public static void initAd(Activity activity) {
        BannerAd.getInstance().init();
        InterstitialAd.getInstance().init();
        InterstitialFullAd.getInstance().init();
        VideoRewardAd.getInstance().init();
        canShowNativeInsert = true;
    }
}
