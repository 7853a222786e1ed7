/*
 * Keeps one interstitial ad loaded through ATInterstitial, held by a lazily created singleton.
 * init creates the ad on the main activity, attaches a listener and starts the first load, and
 * every close starts the next load. Each listener callback logs through helper and sends a
 * matching AppLog event with a one-key JSON body. On close it also hides the bottom UI again, sets
 * JSBridge.otherCanShowNativeInsert to false and calls back into the script side with
 * "onInterstitialAdClose" and "1".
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

public class InterstitialAd {
    private static String TAG="InterstitialAdActivity";
    private static InterstitialAd _instance;
    /**
     * Lazily creates the shared instance on the first call.
     */
    public static InterstitialAd getInstance(){
        if(_instance==null){
            _instance=new InterstitialAd();
        }
        return _instance;
    }
    /**
     * Replaced by each init call. The close handler reloads whichever object this field holds at
     * that moment.
     */
    ATInterstitial mInterstitialAd;
    /**
     * Copied from Constants.Interstitialid when the instance is built; curid_index chooses the
     * entry init uses.
     */
    private String[] ids = new String[] {
            Constants.Interstitialid,
    };
    private int curid_index = 0;
    public void init(){
        // Built with the main activity as its context, so JSBridge.mMainActivity has to be set
        // before init runs.
        mInterstitialAd = new ATInterstitial(JSBridge.mMainActivity, ids[curid_index]);
        addSetting();
        helper.printMessage("开始加载插屏广告");
        // The listener is attached before the load call below, so the result of the first load
        // reaches it.
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                helper.printMessage("onInterstitialAdLoaded");
                JSONObject obj=new JSONObject();
                // JSONObject.put only throws for a null key or a non-finite number, so this catch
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
                // The string returned by the error's printStackTrace is appended to the logged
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
                // Hides the system bottom UI on the activity's decor view again once the ad has
                // closed.
                MainActivity.hideBottomUIMenu(JSBridge.mMainActivity.getWindow().getDecorView());
                // Set to false on every close; this class never sets it back to true.
                JSBridge.otherCanShowNativeInsert=false;
                // Starts the next load at once with the same listener attached, so the load
                // callbacks fire again for the new ad.
                mInterstitialAd.load();
                JSONObject obj=new JSONObject();
                try {
                    obj.put("Interstitial_close","Interstitial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("Interstitial_close", obj);
                // Runs last, after the reload request and the AppLog event, and passes
                // "onInterstitialAdClose" with "1" to the script side through JSBridge.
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

        // Moves to the next id and wraps to 0 after the last; with the single id here the index
        // stays 0.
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
