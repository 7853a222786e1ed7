/*
 * Shows the privacy agreement and, once it is accepted, the real-name dialog, only logging each
 * outcome. Its helpers request permissions and switch the window to full screen with the
 * navigation bar hidden.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import demo.FnSdk.config.helper;
import demo.FnSdk.game.RealNameMoudle;
import demo.FnSdk.game.fnLoader;
import demo.FnSdk.privacy.fnConfirmListener;

public class startActivity extends Activity {
    public final static int AR_CHECK_UPDATE = 1;
    static public startActivity startActivity = null;
    boolean isLoad = false;
    /**
     * Set in onCreate; instance() returns it, or creates and stores a new one when none is set.
     */
    static public startActivity mActivity = null;
    private String isCheckPrivacy;

    public static startActivity instance() {
        if (null == mActivity) {
            mActivity = new startActivity();
        }
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mActivity = this;
        RealNameMoudle.getInstance().init(this);
        fnLoader.instance().load(this);
        // Accepting leads straight to the real-name dialog; declining only logs, and the activity
        // stays open.
        RealNameMoudle.getInstance().setAgreement(new fnConfirmListener() {
            @Override
            public void confirm() {
                //用户同意
                helper.printMessage("同意协议111");
                // Both results of the check are only logged here.
                RealNameMoudle.getInstance().showRealNameCode(new fnConfirmListener() {
                    @Override
                    public void confirm() {
                        helper.printMessage("实名成功111");

                    }

                    @Override
                    public void cancel() {
                        helper.printMessage("实名失败111");
                    }
                });
            }

            @Override
            public void cancel() {
                helper.printMessage("取消111");
            }
        });

        return;
    }

    private void go(){
        Log.d("dev", "协议："+isCheckPrivacy);
        requestPermission();
        // requestFeature has to be called before the window's content is set, so this must run
        // ahead of any setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu(getWindow().getDecorView());

    }

    public void requestPermission() {
        Log.e("申请权限", "申请权限");
        String[] permissionLists = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Request code 100000 only shows up again in the log in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissionLists, 100000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("申请权限", "onRequestPermissionsResult: "+requestCode);
    }
    public static void hideBottomUIMenu(View view) {
        Log.e("dev", "隐藏导航");
        // API 12 to 18 hides the navigation bar; API 19 and up use sticky immersive mode.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    boolean isExit = false;

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Every key, back included, goes to the default handling, with no exit prompt as in
        // MainActivity.
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

}
