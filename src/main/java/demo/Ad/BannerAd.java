/*
 * Drives one banner ad view through a lazily created singleton. init builds an ATBannerView on the
 * main activity, sizes it to the full screen width and one sixth of that in height, attaches a
 * listener and starts the first load. The listener sends load, show, click and close events to
 * AppLog. A click requests a new ad, while a close hides the view, cancels periodic refresh and
 * restarts the showCD counter through runCD. refresh reloads the view on the UI thread every
 * Constants.bannerRefreshTime ms while it is visible, and hide and clearRefresh stop that
 * schedule.
 */
package demo.Ad;

import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bytedance.applog.AppLog;

import demo.FnSdk.config.helper;
import demo.JSBridge;
import demo.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAd {
    private static String TAG="BannerAd";
    /**
     * Shared instance made on the first getInstance call; getInstance does no locking.
     */
    private static BannerAd _bannerAd;
    /**
     * Timer behind the periodic reloads; refresh replaces it and clearRefresh cancels it.
     */
    private Timer refreshTimer;
    /**
     * Holds 999999 until the first runCD call, which resets it to 0 and then adds one per second.
     */
    private int showCD=999999;
    private Handler cdHandler;
    private Runnable cdRunnable;
    private ATBannerView mBannerView=null;
    /**
     * Copied from Constants when the instance is built; curid_index picks the entry init uses, and
     * with this single entry that is always index 0.
     */
    private String[] ids = new String[] {
            Constants.Bannerid,
    };
    private int curid_index = 0;
    public static BannerAd getInstance(){
        if(_bannerAd==null){
            _bannerAd=new BannerAd();
        }
        return _bannerAd;
    }
    public void init(){
        Log.e("新的","创建新的banner");
        // Each init call makes a new view and listener and replaces the mBannerView reference, so
        // later hide and refresh calls act on the newest view.
        mBannerView = new ATBannerView(JSBridge.mMainActivity);
        mBannerView.setPlacementId(ids[curid_index]);
        DisplayMetrics dm = JSBridge.mMainActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int wBanner=screenWidth;
        // Height is one sixth of the width in pixels: a 1080 px wide screen gives a 1080 x 180
        // banner, and integer division drops any remainder.
        int hBanner=wBanner/6;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                wBanner,hBanner);
        mBannerView.setLayoutParams(lp);
        Log.e(TAG,"ViewGroup.LayoutParams.WRAP_CONTENT:-2");
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(wBanner,hBanner));
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e(TAG,"onBannerLoaded: ");
                JSONObject obj=new JSONObject();
                try {
                    obj.put("onBannerLoaded","banner");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("onBannerLoaded", obj);
            }
            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG,"onBannerFailed: "+adError);

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.e(TAG,"onBannerClicked: ");
                JSONObject obj=new JSONObject();
                try {
                    obj.put("banner_click","banner");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("banner_click", obj);
                // A click starts a fresh load on the same view without waiting for the refresh
                // timer.
                mBannerView.loadAd();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e(TAG,"onBannerShow: ");
                JSONObject obj=new JSONObject();
                try {
                    obj.put("banner_show","banner");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("banner_show", obj);
                mBannerView.setBackgroundColor(Color.parseColor("white"));
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.e(TAG,"onBannerClose ");
                // hide also cancels the refresh timer, so the view stops reloading while hidden;
                // runCD below then starts the count from 0.
                BannerAd.getInstance().hide();
                JSONObject obj=new JSONObject();
                try {
                    obj.put("banner_close","banner");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("banner_close", obj);
                runCD();
                clearRefresh();
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }
        });
        // The listener is attached before this first load, so its callbacks see the result.
        mBannerView.loadAd();
    }
    public void show(){
    }
    public void hide(){
        // Refresh is cancelled first. The view is set INVISIBLE, which keeps its layout space, and
        // only when it is attached to a parent.
        clearRefresh();
        if(mBannerView!=null&&mBannerView.getParent()!=null){
            mBannerView.setVisibility(View.INVISIBLE);
        }
    }
    public void refresh(){
        helper.printMessage("启动定时刷新banner"+Constants.bannerRefreshTime);
        // Cancels any earlier schedule so only one timer runs. A cancelled Timer cannot be reused,
        // so a new one is made.
        clearRefresh();
        refreshTimer = new Timer();
        // The first reload fires after bannerRefreshTime ms and then repeats at that period; the
        // default of 30000 gives a reload every 30 s.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                helper.printMessage("执行定时刷新banner"+Constants.bannerRefreshTime);
                // TimerTask runs on the timer's background thread, so the view is read and loaded
                // on the UI thread instead.
                MainActivity.mActivity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        //只在banner可见时重新加载
                        if(mBannerView.getVisibility()==View.VISIBLE){
                            mBannerView.loadAd();
                        }
                    }
                });

            }
        }, Constants.bannerRefreshTime, Constants.bannerRefreshTime);
    }
    public void clearRefresh(){
        // Cancelling stops future ticks but keeps the reference. Timer.cancel has no further
        // effect when repeated, so calling this again does no harm.
        if(refreshTimer!=null)
            refreshTimer.cancel();
    }
    public void runCD(){
        showCD=0;
        if (cdHandler != null) {
            cdHandler.removeCallbacks(cdRunnable);
        }
        // The Handler binds to the calling thread's Looper, so runCD needs a thread that has one,
        // and the counting ticks run on that thread.
        final Handler handler = cdHandler = new Handler();
        //关闭后每秒累加一次冷却计数
        Runnable runnable = cdRunnable = new Runnable(){
            @Override
            public void run() {
                // The count goes up by one each second and never stops; calling this again stops
                // the earlier loop first, so one loop counts.
                showCD++;
                handler.postDelayed(this, 1000);
            }
        };
        // The first increment comes one second after the call: a close at t=0 gives showCD 1 at 1
        // s and 5 at 5 s.
        handler.postDelayed(runnable, 1000);
    }
    private void jumpToNextBannerId() {

        // Wraps to 0 after the last id; with the single id here the index stays 0.
        if (curid_index >= ids.length - 1) {
            curid_index = 0;
        } else {

            curid_index++;
        }
    }

}
