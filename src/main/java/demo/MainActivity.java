/*
 * Holds game start behind the privacy agreement and, when the remote config asks for it, a
 * real-name check, then boots the game engine and a splash ad. After the user agrees in onCreate,
 * a worker thread fetches a JSON config and writes its ad timing values into Constants. Back on
 * the UI thread, the Realname value decides whether the real-name dialog runs before go(). go()
 * requests permissions, shows SplashDialog, starts the ads and runs checkApkUpdate, whose callback
 * calls initEngine, which installs the engine view and then calls showSplash. Ad dismissal, a
 * no-ad error, the skip countdown and the skip button each end in jumpToMainActivity, which clears
 * the splash views once and sets the static isSplashEnd flag.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.bytedance.applog.AppLog;
import com.game5a.thss.mz.R;
import com.unity.be.d;

import demo.Ad.Constants;
import demo.Ad.NativeInsertAd;
import demo.FnSdk.config.helper;
import demo.FnSdk.game.RealNameMoudle;
import demo.FnSdk.game.fnLoader;
import demo.FnSdk.privacy.fnConfirmListener;
import demo.util.NetHelper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements ATSplashAdListener {
    static public MainActivity mainActivity = null;
    /**
     * Created in initEngine and null before then, so lifecycle methods only touch it when isLoad
     * is true.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set true once initEngine has installed the engine view; onPause, onResume and onDestroy
     * check it so they never call into mPlugin before it exists.
     */
    boolean isLoad = false;
    /**
     * Set to the live activity in onCreate; showSplash builds its views and the splash ad through
     * this static reference.
     */
    static public MainActivity mActivity = null;
    static public SplashDialog mSplashDialog = null;
    /**
     * Holds the last parsed remote config; each successful parse in updateConfig replaces it.
     */
    public static JSONObject configJson_online;
    private long mExitTime;
    /**
     * Set by jumpToMainActivity when the splash phase is over; nothing in this class sets it back
     * to false.
     */
    static public boolean isSplashEnd = false;
    /**
     * Written by the worker thread and read later by the UI runnable that the same thread posts
     * after writing it.
     */
    static private String httpResult = "";
    private static String shiming = "true";
    private String isCheckPrivacy;

    /**
     * Returns the activity stored by onCreate, or creates and stores a new instance when none is
     * stored yet.
     */
    public static MainActivity instance() {
        if (null == mActivity) {
            mActivity = new MainActivity();
        }
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of the activity's base setup.
        d.r(this);

        super.onCreate(savedInstanceState);

        // Both static references are set before the agreement flow starts, because go(),
        // showSplash and the ad code reach the activity through them.
        mActivity = this;
        JSBridge.mMainActivity = this;
        RealNameMoudle.getInstance().init(this);
        fnLoader.instance().load(this);
        // Nothing else starts until this listener fires: confirm begins the config fetch and the
        // real-name decision, and cancel closes the activity.
        RealNameMoudle.getInstance().setAgreement(new fnConfirmListener() {
            @Override
            public void confirm() {
                //用户同意
                helper.printMessage("同意协议111");
                //2、请求可以实名制接口（开关），这里可以请求online
                new Thread(new Runnable(){
                    public void run() {
                        try {
                            httpResult = NetHelper.httpStringGet("https://config.example/static/20260/game/api.json");

                            helper.printMessage("配置："+httpResult);
                            // Remote values, when present, overwrite the ad timing constants
                            // before go() starts any ads.
                            if(httpResult!=""){
                                helper.printMessage("有远程配置："+httpResult);
                                updateConfig(httpResult);
                            }else {
                                helper.printMessage("没有远程配置："+httpResult);
                            }
                            //3、请求本地获取是否实名的值
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject configJson = null;
                                    try {
                                        // A parse failure leaves configJson null, which makes
                                        // realname fall back to "0" below.
                                        configJson = new JSONObject(httpResult);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    helper.printMessage("获取Realname："+httpResult);
                                    // With {"Realname":"1"} the value is "1" and the check below
                                    // opens verification; any other value, including the "0"
                                    // fallback, skips straight to go().
                                    String realname = httpResult!="" && configJson != null && (configJson.optString("Realname")!="") ? configJson.optString("Realname") : "0";
                                    if(realname.isEmpty() || !realname.equals("1")){
                                        helper.printMessage("不需要实名");
                                        go();
                                        return;
                                    }
                                    helper.printMessage("准备进行实名认证");
                                    // Success continues to go(); failure only shows a toast, so
                                    // the game does not start on that path.
                                    RealNameMoudle.getInstance().showRealNameCode(new fnConfirmListener(){
                                        @Override
                                        public void confirm() {
                                            helper.printMessage("实名成功111");
                                            go();
                                        }
                                        @Override
                                        public void cancel() {
                                            helper.printMessage("实名失败111");
                                            Toast.makeText(MainActivity.mActivity, "实名认证失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {
                            // If the fetch throws, the UI runnable is never posted and go() is
                            // not reached.
                            e.printStackTrace();
                        }
                    }
                }).start();


            }
            @Override
            public void cancel() {
                helper.printMessage("取消111");
                // Declining closes the activity before any config is fetched or the game is
                // started.
                MainActivity.this.finish();
            }
        });

        return;
    }

    //解析远程配置并更新广告参数
    private void updateConfig(String s) {
        // Each key is optional, and an empty or absent value leaves that constant as it was. A
        // non-numeric value throws NumberFormatException, which is caught and ends processing, so
        // every key after it keeps its old value.
        try {
            configJson_online = new JSONObject(s);

            if (!configJson_online.optString("bannerRefreshTime").isEmpty()) {
                Log.e("bannerRefreshTime",configJson_online.optString("bannerRefreshTime"));
                // The remote value is in seconds and is stored in milliseconds, so "30" becomes
                // 30000.
                Constants.bannerRefreshTime = Integer.parseInt(configJson_online.optString("bannerRefreshTime"))*1000;
            }

            if (!configJson_online.optString("ystcwdjg").isEmpty()) {
                Constants.ystcwdjg = Integer.parseInt(configJson_online.optString("ystcwdjg"));
            }

            if (!configJson_online.optString("ystcgm").isEmpty()) {
                Constants.ystcgm = Integer.parseInt(configJson_online.optString("ystcgm"));
            }

            if (!configJson_online.optString("bannercdgm").isEmpty()) {
                Constants.bannercdgm = Integer.parseInt(configJson_online.optString("bannercdgm"));
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after the agreement and, when required, a successful real-name check. The update
     * check comes last because its callback leads on to initEngine and the splash ad.
     */
    private void go(){
        Log.e("dev", "协议："+isCheckPrivacy);
        requestPermission();
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        JSBridge.initAd(JSBridge.mMainActivity);
        checkApkUpdate(this);
    }
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // A single back press (repeat count 0) opens the exit prompt instead of leaving; held-key
        // repeats fall through to the default handling.
        if ((paramInt == KeyEvent.KEYCODE_BACK)
                && (paramKeyEvent.getRepeatCount() == 0)) {
            exit();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
    /**
     * Confirming kills the whole process rather than just finishing the activity; the neutral
     * button only dismisses the dialog.
     */
    private void exit() {
        Log.e("dev", "退出监听");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认要退出程序");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.e("dev", "退出啦");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        builder.setNeutralButton("取消", null);
        builder.create().show();
    }

    public void requestPermission() {
        Log.e("申请权限", "申请权限");
        String[] permissionLists = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Goes through the activity stored in JSBridge rather than this. The answer is only logged
        // in onRequestPermissionsResult, and nothing waits for it before the splash and update
        // check go on.
        ActivityCompat.requestPermissions(JSBridge.mMainActivity, permissionLists, 100000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("申请权限", "onRequestPermissionsResult: "+requestCode);
    }
    public static void hideBottomUIMenu(View view) {
        Log.e("dev", "隐藏导航");
        // API 12 to 18 hides the navigation bar until the next touch; API 11 and below are left
        // unchanged. From API 19, sticky immersive mode lets swiped-in bars hide again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Calls setContentView, so it has to run on the UI thread. It sets the localize option and a
     * fixed gameUrl, initialises the plugin, makes the plugin's view the content view, then marks
     * isLoad.
     */
    public void initEngine(){
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl","http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);

        View view = mPlugin.game_plugin_get_view();
        setContentView(view);
        isLoad = true;
        // The splash is overlaid with addContentView on top of the engine view, so it has to come
        // after setContentView.
        showSplash();
    }

    /**
     * Returns true without checking connectivity when config.ini turns network checking off;
     * otherwise it needs an active network that is both available and connected.
     */
    public boolean isOpenNetwork(Context context){
        boolean bNeedCheckNetwork = config.GetInstance().m_bCheckNetwork;
        if(!bNeedCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Offers to open the wireless settings. p_nType becomes the request code, so coming back from
     * settings reaches onActivityResult, which reruns the update check for AR_CHECK_UPDATE.
     * Choosing no closes the activity, and touching outside cannot dismiss the dialog.
     */
    public void settingNetwork(final Context context,final int p_nType){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = null;
                            //判断手机系统的版本  即API大于10 就是3.0或以上版本
                            if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                                intent.setComponent(component);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            ((Activity) context).startActivityForResult(intent, p_nType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * When IsHandleUpdateAPK is "0", which is also the default for a missing key, the callback
     * gets AR_CHECK_UPDATE at once. Otherwise AutoUpdateAPK decides and its value is passed on.
     * Without a network no callback is made, and the settings dialog takes over.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback){
        if(isOpenNetwork(context)){
            if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))){
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(AR_CHECK_UPDATE);
            }else{
                Log.e("0","==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer note) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(note);
                    }
                });
            }
        }else{
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(Context context){
        // config.ini is loaded from the classpath here, before isOpenNetwork and the update check
        // read it.
        InputStream inputStream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(inputStream);
        this.checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer note) {
                // Only AR_CHECK_UPDATE (1) starts the engine; any other value from the updater
                // finishes the activity.
                if(AR_CHECK_UPDATE == note) {
                    MainActivity.this.initEngine();
                }else{
                    MainActivity.this.finish();
                }
            }
        });
    }

    /**
     * Used both as the success value of the update check and as the request code for the network
     * settings screen.
     */
    public final static int AR_CHECK_UPDATE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        switch (requestCode) {
            case AR_CHECK_UPDATE:{
                this.checkApkUpdate(this);
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.onPause(this);

        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.onResume(this);

        if(isLoad){
            mPlugin.game_plugin_onResume();
        }
        //隐藏虚拟导航键
        MainActivity.hideBottomUIMenu(getWindow().getDecorView());
        //原生插屏广告
        helper.printMessage("是否可以显示Resume原生插屏 "+JSBridge.canShowNativeInsert);
        // The native interstitial shows on resume only when both JSBridge flags allow it.
        // otherCanShowNativeInsert is then set back to true, so clearing it holds back only the
        // next resume.
        if(JSBridge.canShowNativeInsert && JSBridge.otherCanShowNativeInsert){
            NativeInsertAd.isClose = false;
            NativeInsertAd.getInstance().show(null);
        }
        JSBridge.otherCanShowNativeInsert = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }

        // splashAd exists only after showSplash has run.
        if(splashAd!=null){
            splashAd.onDestory();
        }
    }

    ATSplashAd splashAd;
    boolean isExit = false;
    /**
     * Makes sure the splash views are removed only once, since several callbacks can call
     * jumpToMainActivity.
     */
    boolean hasHandleJump = false;

    protected void showSplash(){
        // The work is posted to the UI thread. It overlays a full-screen container holding the
        // splash layout, sizes the ad slot to the screen and holds the current orientation through
        // the matching sensor orientation. A cached ad is shown at once; otherwise the ad is
        // loaded, and onAdLoaded shows it.
        runOnUiThread(new Runnable() {
                   @Override
                    public void run() {
                       nativeAdContainer = new FrameLayout(mActivity);
                       FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                       layoutParams.gravity = Gravity.CENTER;
                       mActivity.addContentView(nativeAdContainer, layoutParams);
                       View mRootView = LayoutInflater.from(mActivity).inflate(R.layout.splash_ad_show, nativeAdContainer, false);
                       nativeAdContainer.addView(mRootView);
                        String placementId = Constants.Splashid; //开屏广告位ID
                        splashContainer = findViewById(R.id.splash_ad_container);
                        ViewGroup.LayoutParams params = splashContainer.getLayoutParams();

                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            //横屏
                            params.width = (int) (getResources().getDisplayMetrics().widthPixels * (0.9));
                            params.height = getResources().getDisplayMetrics().heightPixels;
                        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            //竖屏
                            params.width = getResources().getDisplayMetrics().widthPixels;
                            params.height = getResources().getDisplayMetrics().heightPixels;
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            //未知
                            params.width = getResources().getDisplayMetrics().widthPixels;
                            params.height = getResources().getDisplayMetrics().heightPixels;
                        }

                        // mActivity is passed as the listener, so the callbacks below receive this
                        // ad's events.
                        splashAd = new ATSplashAd(mActivity, placementId, null, mActivity);
                        Map<String, Object> localMap = new HashMap<>();
                        localMap.put("key_width", params.width);
                        localMap.put("key_height", params.height);

                        localMap.put("ad_click_confirm_status", true);
                        splashAd.setLocalExtra(localMap);

                        if (splashAd.isAdReady()) {
                            splashAd.show(mActivity, splashContainer);
                        } else {
                            splashAd.loadAd();
                        }

                        ATSplashAd.checkSplashDefaultConfigList(mActivity, placementId, null);
                      }
        });
    }
    FrameLayout nativeAdContainer;
    @Override
    public void onAdLoaded(final boolean isTimeout) {
        Log.e("SplashAdShowActivity", "onAdLoaded---------");
        // splashContainer was assigned in showSplash before the load started.
        splashAd.show(this, splashContainer);
    }

    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e("SplashAdShowActivity", "onNoAdError---------:"+adError.printStackTrace());
        Log.e("dfsf",adError.getFullErrorInfo());
        // With no ad, the splash phase ends at once so the game is not left behind an empty
        // overlay.
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.e("SplashAdShowActivity", "onAdShow:\n" + atAdInfo.toString());
        // The countdown and the skip button start only once an ad is actually on screen.
        skipViewSetting();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("splashAd_show","splashAd");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("splashAd_show", jsonObj);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.e("SplashAdShowActivity", "onAdClick:\n" + atAdInfo.toString());
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("splashAd_Click","splashAd");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("splashAd_Click", jsonObj);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.e("SplashAdShowActivity", "onAdDismiss:\n" + atAdInfo.toString());
        jumpToMainActivity();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("splashAd_Dismis","splashAd");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("splashAd_Dismis", jsonObj);

    }

    /**
     * Starts no activity: on the first call it clears the splash views from both containers, and
     * on every call it sets isSplashEnd. The null checks cover a call made before showSplash has
     * built the containers.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;

            if(splashContainer != null){
                splashContainer.removeAllViews();
            }

            if(nativeAdContainer!=null) {
                nativeAdContainer.removeAllViews();
            }
        }
        isSplashEnd = true;
    }

    FrameLayout splashContainer;
    private void skipViewSetting() {
        final TextView skipView = findViewById(R.id.splash_ad_skip);
        // A five-second countdown that ticks each second; the label shows whole seconds left, so
        // 4999 ms shows "4 | 跳过". When it finishes it ends the splash even if the ad is still
        // showing.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(millisUntilFinished / 1000 + " | 跳过");
            }
            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        }.start();
        skipView.setVisibility(View.VISIBLE);
        // Tapping skip ends the splash early. The timer keeps running, and its later finish call
        // only sets isSplashEnd again because hasHandleJump is already true.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }
}
