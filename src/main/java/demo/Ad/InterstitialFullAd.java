/*
 * Runs the same load cycle as InterstitialAd but for the Constants.InterstitialFullid placement,
 * in its own singleton with its own ATInterstitial. init creates the ad on the main activity,
 * attaches a listener and loads. Each close hides the bottom UI again, sets
 * JSBridge.otherCanShowNativeInsert to false, requests the next ad and calls the script's
 * onInterstitialAdClose with "1". Its log messages, AppLog event names and script callback name
 * match InterstitialAd's exactly, so those outputs alone do not show which of the two classes
 * produced them.
 */
package demo.Ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bytedance.applog.AppLog;

import demo.FnSdk.config.helper;
import demo.JSBridge;
import demo.MainActivity;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialFullAd {
    private static String TAG="InterstitialAdActivity";
    private static InterstitialFullAd _instance;
    /**
     * Separate from InterstitialAd's instance, so each class holds its own ATInterstitial.
     */
    public static InterstitialFullAd getInstance(){
        if(_instance==null){
            _instance=new InterstitialFullAd();
        }
        return _instance;
    }
    /**
     * The close handler reloads whatever this field references when it runs, so a later init call
     * redirects that reload to the new object.
     */
    ATInterstitial mInterstitialAd;
    /**
     * Copied from Constants.InterstitialFullid when the instance is built; curid_index picks the
     * entry init uses.
     */
    private String[] ids = new String[] {
            Constants.InterstitialFullid,
    };
    private int curid_index = 0;
    public void init(){
        // Uses InterstitialFullid, whose format differs from the other ids, so it targets a
        // different placement.
        mInterstitialAd = new ATInterstitial(JSBridge.mMainActivity, ids[curid_index]);
        addSetting();
        helper.printMessage("开始加载插屏广告");
        // Attached before the load call at the end of init, so the result of the first load
        // reaches these callbacks.
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                helper.printMessage("onInterstitialAdLoaded");
                JSONObject obj=new JSONObject();
                // JSONObject.put throws only for a null key or a non-finite number, so this catch
                // is not reached with these literal arguments.
                try {
                    obj.put("onInterstitialAdLoaded","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onInterstitialAdLoaded", obj);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The string returned by the error's printStackTrace becomes part of the logged
                // message.
                helper.printMessage("onInterstitialAdLoadFail:\n"+adError.printStackTrace());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("onInterstitialAdLoadFail","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onInterstitialAdLoadFail", obj);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                helper.printMessage("onInterstitialAdClicked:\n"+entity.toString());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("Interstitial_click","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("Interstitial_click", obj);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                helper.printMessage("onInterstitialAdShow:\n"+entity.toString());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("Interstitial_show","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("Interstitial_show", obj);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                helper.printMessage("onInterstitialAdClose:\n"+entity.toString());
                // Once the ad has closed, the bottom UI on the activity's decor view is hidden
                // again.
                MainActivity.hideBottomUIMenu(JSBridge.mMainActivity.getWindow().getDecorView());
                // Every close sets this shared flag to false; nothing in this class sets it to
                // true.
                JSBridge.otherCanShowNativeInsert=false;
                // Requests the next ad right away, and the same listener receives its load result.
                mInterstitialAd.load();
                JSONObject obj=new JSONObject();
                try {
                    obj.put("Interstitial_close","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("Interstitial_close", obj);
                // Comes after the reload request and the AppLog event, and sends "1" to the
                // script's onInterstitialAdClose through JSBridge.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "onInterstitialAdClose", "1");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                helper.printMessage("onInterstitialAdVideoStart:\n"+entity.toString());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("onInterstitialAdVideoStart","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onInterstitialAdVideoStart", obj);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                helper.printMessage("onInterstitialAdVideoEnd:\n"+entity.toString());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("onInterstitialAdVideoEnd","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onInterstitialAdVideoEnd", obj);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                helper.printMessage("onInterstitialAdVideoError:\n"+adError.printStackTrace());
                JSONObject obj=new JSONObject();
                try {
                    obj.put("onInterstitialAdVideoError","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onInterstitialAdVideoError", obj);
            }
        });
        mInterstitialAd.load();
    }

    private void jumpToNextId() {

        // Steps to the next id and wraps to 0 past the last; with one id the index stays 0.
        if (curid_index >= ids.length - 1) {
            curid_index = 0;
        } else {

            curid_index++;
        }
    }
    public void show(){
    }
    private void addSetting(){
    }
}
