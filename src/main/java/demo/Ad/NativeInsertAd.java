/*
 * Loads a native ad on request and, once it arrives, renders it into a dialog over the main
 * activity. show() starts the request, and the request's load callback calls render(). render()
 * then reads the ad back from the same mATNative field. The dialog is cancelled by back or by a
 * tap outside. Cancelling it sets the static isClose flag, which is never cleared in this class;
 * the tests clear it themselves.
 */
package demo.Ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import demo.FnSdk.config.helper;
import demo.JSBridge;

/**
 * Native insert ad: loads Constants.NativeInsertid and shows it, rendered by NativeBannerRender,
 * in a dialog over the game. Back or a tap outside closes it and sets isClose.
 */
public class NativeInsertAd {
    public static boolean isClose = false;
    private static NativeInsertAd _instance;
    private ATNative mATNative;

    public static NativeInsertAd getInstance() {
        if (_instance == null) {
            _instance = new NativeInsertAd();
        }
        return _instance;
    }

    /**
     * Each call builds a new ATNative and request. The dialog can only appear later, from
     * onNativeAdLoaded. JSBridge.mMainActivity must already be set by MainActivity.
     */
    public void show(String type) {
        final Activity activity = JSBridge.mMainActivity;
        mATNative = new ATNative(activity, Constants.NativeInsertid, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                render(activity);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed load is only logged. Nothing is retried and no dialog is shown.
                helper.printMessage("原生插屏加载失败 " + adError.printStackTrace());
            }
        });
        mATNative.makeAdRequest();
    }

    private void render(Activity activity) {
        NativeAd nativeAd = mATNative.getNativeAd();
        // Returns when no ad is ready or the activity is finishing, since a dialog attached to a
        // finishing activity cannot be shown.
        if (nativeAd == null || activity.isFinishing()) {
            return;
        }
        ATNativeAdView adView = new ATNativeAdView(activity);
        nativeAd.renderAdView(adView, new NativeBannerRender(activity));
        NativeBannerRender.setAtNativeAdView(adView);
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, as requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        // A cancel, from back or an outside tap, fires the listener below. A plain dismiss() does
        // not.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isClose = true;
            }
        });
        dialog.show();
    }
}
