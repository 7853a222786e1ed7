/*
 * Tests what happens after the agreement and identity are in place. It covers the splash ad and
 * its countdown, skip and tap, the offline prompt and the return from settings, and the update
 * check. It also covers ad loading and the reward reaching JS, the native insert on resume, the
 * exit prompt, and lifecycle calls logged by the engine. Most tests call startGame() and then idle
 * so posted work runs before the asserts.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game5a.thss.mz.R;

import demo.Ad.Constants;
import demo.Ad.NativeInsertAd;
import demo.Ad.VideoRewardAd;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import layaair.game.config.config;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class GameStartTest extends AppTestBase {
    /**
     * Runs every task already due on the main looper, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so the click handler's posted work and the dialog dismissal finish
     * before the test checks anything.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void goShowsSplashAdWhoseCountdownEndsItAndClosesSplash() {
        MainActivity main = startGame().get();
        idle();
        assertEquals(100000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(main.isLoad);
        assertEquals(1, main.splashContainer.getChildCount());
        assertTrue(logged("AppLog", "splashAd_show"));
        TextView skip = main.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().endsWith(" | 跳过"));

        // Moves the paused clock forward 6 s, running the countdown's delayed tasks. The splash
        // dialog's 100 ms poll then sees isSplashEnd and dismisses itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, main.nativeAdContainer.getChildCount());
        assertTrue(MainActivity.isSplashEnd);
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void skipOrAdTapEndsSplashAtOnce() {
        MainActivity main = startGame().get();
        idle();
        main.findViewById(R.id.splash_ad_skip).performClick();
        assertEquals(0, main.nativeAdContainer.getChildCount());
        assertTrue(MainActivity.isSplashEnd);

        // Clears the flags that the first launch set, so the second startGame() waits on the new
        // launch rather than returning at once.
        MainActivity.isSplashEnd = false;
        JSBridge.canShowNativeInsert = false;
        MainActivity tapped = startGame().get();
        idle();
        tapped.splashContainer.getChildAt(0).performClick();
        assertTrue(logged("AppLog", "splashAd_Click"));
        assertTrue(logged("AppLog", "splashAd_Dismis"));
        assertEquals(0, tapped.nativeAdContainer.getChildCount());
        assertTrue(MainActivity.isSplashEnd);
    }

    @Test
    public void noAdEmptiesOverlayAtOnce() {
        // With an empty placement id no ad is shown, and the overlay is emptied straight away.
        Constants.Splashid = "";
        MainActivity main = startGame().get();
        idle();
        assertTrue(main.isLoad);
        assertEquals(0, main.nativeAdContainer.getChildCount());
        assertTrue(MainActivity.isSplashEnd);
        assertFalse(logged("AppLog", "splashAd_show"));
    }

    @Test
    public void offlineOffersSettingsRechecksOnReturnAndNoFinishes() {
        acceptAgreement();
        storeIdentity();
        // A null active network makes the app treat itself as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = launchMain().get();
        waitFor(() -> JSBridge.canShowNativeInsert);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(offline).getMessage().toString());
        assertFalse(main.isLoad);

        click(offline, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // Calling onActivityResult directly stands for returning from settings. The network is
        // still down, so a new prompt appears.
        main.onActivityResult(settings.requestCode, 0, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != offline && again.isShowing());

        // The negative button finishes the activity, and the game never loads.
        click(again, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(main.isLoad);
    }

    @Test
    public void updateHandlingOnLetsAutoUpdateAnswerDecide() {
        MainActivity main = launchMain().get();
        // Loads the engine config from properties-style text, turning on update handling and the
        // network check.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\nCheckNetwork=1".getBytes()));
        int[] answer = {0};
        // The single-element array lets the lambda record the answer, since a lambda can only
        // capture effectively final locals.
        main.checkApkUpdate(main, note -> answer[0] = note);
        assertEquals(MainActivity.AR_CHECK_UPDATE, answer[0]);
    }

    @Test
    public void adsLoadTheirPlacementsAndRewardReachesJs() {
        startGame();
        idle();
        assertTrue(logged("AppLog", "onBannerLoaded"));
        // Exactly two interstitial loads are expected, one each from InterstitialAd and
        // InterstitialFullAd, both of which initAd initialises.
        assertEquals(2, ShadowLog.getLogsForTag("AppLog").stream().filter(l -> l.msg.startsWith("onInterstitialAdLoaded")).count());
        assertTrue(logged("AppLog", "onRewardedVideoAdLoaded"));

        VideoRewardAd.getInstance().show();
        // The reward result is checked through the JSON logged under the "ExportJavaFunction" tag.
        assertTrue(logged("ExportJavaFunction", "demo.JSBridge.showADVideo {\"code\":0,\"message\":\"播放成功\"}"));
    }

    @Test
    public void nativeInsertShowsOnResumeUnlessHeldBackOnce() {
        ActivityController<MainActivity> game = startGame();
        idle();
        // Pausing and resuming triggers the native insert check that runs on resume.
        game.pause().resume();
        idle();
        Dialog insert = latestDialog();
        assertTrue(insert.isShowing());
        ViewGroup area = insert.findViewById(R.id.native_ad_content_image_area);
        assertEquals(1, area.getChildCount());
        // Back cancels the dialog, and the cancel listener sets NativeInsertAd.isClose.
        insert.onBackPressed();
        idle();
        assertTrue(NativeInsertAd.isClose);

        // With the flag cleared, one resume must show no new dialog, and the flag must be set true
        // again afterwards.
        JSBridge.otherCanShowNativeInsert = false;
        game.pause().resume();
        idle();
        assertSame(insert, latestDialog());
        assertTrue(JSBridge.otherCanShowNativeInsert);
    }

    @Test
    public void backAsksToExitAndLifecycleReachesEngine() {
        ActivityController<MainActivity> game = startGame();
        MainActivity main = game.get();
        game.pause().resume();
        assertTrue(logged("GameEngine", "onPause"));
        assertTrue(logged("GameEngine", "onResume"));

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确认要退出程序", shadowOf(exit).getMessage().toString());
        // The neutral button only closes the prompt, so the app keeps running.
        click(exit, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back opens the prompt again, and this time its positive button kills the
        // process.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        game.destroy();
        assertTrue(logged("GameEngine", "onDestroy"));
    }
}
