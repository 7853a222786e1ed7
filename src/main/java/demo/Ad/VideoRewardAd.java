/*
 * Keeps one shared rewarded-video ad object, loads it when init runs, and reports each ad
 * lifecycle callback to AppLog as an event whose payload maps a single key to "video". A granted
 * reward, or a direct call to show, sends a JSON success result to the JavaScript side under the
 * name showADVideo. Closing an ad hides the bottom system UI again, clears the shared JSBridge
 * flag for other inserts and starts loading the next ad on the same object. init must run before
 * any ad events can arrive.
 */
package demo.Ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.applog.AppLog;

import demo.FnSdk.config.helper;
import demo.JSBridge;
import demo.MainActivity;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRewardAd {
    private static VideoRewardAd _instance;
    /**
     * Lazily creates the single instance on the first call and returns that same object on every
     * later call.
     */
    public  static VideoRewardAd getInstance(){
        if(_instance == null){
            _instance =new VideoRewardAd();
        }
        return _instance;
    }
    private String TAG ="VideoRewardAd";
    private ATRewardVideoAd mRewardVideoAd =null;
    /**
     * Ad placement ids. curid_index picks one, and with the single entry here the only valid index
     * is 0.
     */
    private String[] ids = {Constants.Rewardid};
    private int curid_index = 0 ;
    /**
     * Builds a new ad object for ids[curid_index], tied to the main activity held by JSBridge,
     * then attaches the listener and starts the first load. Calling it again replaces
     * mRewardVideoAd and its listener.
     */
    public void init(){
        Log.e(TAG, "创建新的视频");
        //创建实例对象
        mRewardVideoAd = new ATRewardVideoAd(JSBridge.mMainActivity, ids[curid_index]);
        //设置监听器
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                helper.printMessage("onRewardedVideoAdLoaded");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("onRewardedVideoAdLoaded", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onRewardedVideoAdLoaded", obj);
            }
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // This only logs and reports the failure. No retry load starts here, so the next
                // load comes only from a later close or another init.
                helper.printMessage("onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("onRewardedVideoAdFailed", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onRewardedVideoAdFailed", obj);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                helper.printMessage("onRewardedVideoAdPlayStart" + ":\n" + entity.toString());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("onRewardedVideoAdPlayStart", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onRewardedVideoAdPlayStart", obj);
            }
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                helper.printMessage("onRewardedVideoAdPlayEnd" + ":\n" + entity.toString());

                JSONObject obj = new JSONObject();
                try {
                    obj.put("onRewardedVideoAdPlayEnd", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onRewardedVideoAdPlayEnd", obj);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                helper.printMessage("onRewardedVideoAdPlayFailed" + "error:" + errorCode.printStackTrace());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("onRewardedVideoAdPlayFailed", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onRewardedVideoAdPlayFailed", obj);

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                helper.printMessage("onRewardedVideoAdClosed" + ":\n" + entity.toString());
                // Hides the bottom system UI on the activity's decor view once the ad has been
                // closed.
                MainActivity.hideBottomUIMenu(JSBridge.mMainActivity.getWindow().getDecorView());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("video_close", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("video_close", obj);
                JSBridge.otherCanShowNativeInsert =false;//让其他插屏广告无法播放
                // Reloads on the same object so a later show has an ad ready. Apart from init,
                // this is the only load call in the class.
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                helper.printMessage("onRewardedVideoAdPlayClicked" + ":\n" + entity.toString());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("video_click", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("video_click", obj);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // The reward reaches JS as a JSON string with code 0 and a message through the
                // showADVideo callback. A second, separate object carries the video_Reward
                // analytics event.
                Log.e(TAG, "onReward" + ":\n" + entity.toString());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code",0);
                    obj.put("message","播放成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class,"showADVideo",obj.toString());

                JSONObject obj0 = new JSONObject();
                try {
                    obj0.put("video_Reward","video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("video_Reward", obj0);
            }
        });

        //资源加载
        mRewardVideoAd.load();
    }

    /**
     * Sends the same code 0 payload as onReward straight to the JS showADVideo callback, without
     * using mRewardVideoAd.
     */
    public void show(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("code",0);
            obj.put("message","播放成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class,"showADVideo",obj.toString());
    }
    /**
     * Resets the index to 0. With one id in ids, this keeps ids[curid_index] in range.
     */
    private void jumpToNextId(){
        curid_index=0;
    }
}
