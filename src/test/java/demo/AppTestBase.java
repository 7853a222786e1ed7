/*
 * Gives every test the static state of a first start, since static fields otherwise keep their
 * values from one test to the next. It also provides helpers to store preferences, swap the served
 * config, launch activities, follow started intents and wait on asynchronous work. startGame() is
 * the usual entry, because go() runs only with both preferences present.
 */
package demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import demo.Ad.Constants;
import demo.Ad.NativeInsertAd;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandinServer;

/** Shared set-up: the app's static state as at a first start, and the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Captured when the class loads, so a test that blanks Constants.Splashid is undone by
     * resetApp.
     */
    static final String SPLASH_ID = Constants.Splashid;

    @Before
    public void resetApp() throws Exception {
        MainActivity.isSplashEnd = false;
        JSBridge.canShowNativeInsert = false;
        JSBridge.otherCanShowNativeInsert = true;
        NativeInsertAd.isClose = false;
        Constants.Splashid = SPLASH_ID;
        Constants.bannerRefreshTime = 30000;
        Constants.ystcwdjg = 5;
        Constants.ystcgm = 5;
        Constants.bannercdgm = 1;
        // The default config. serveConfig only changes this path for the test that calls it, and
        // the server is not restarted here.
        StandinServer.configFile = Paths.get("stubs/api.json");
        StandinServer.start();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Uses commit rather than apply so the value is written before MainActivity reads it.
     */
    static void acceptAgreement() {
        app().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).edit()
                .putBoolean("userAgreementResult", true).commit();
    }

    static void storeIdentity() {
        app().getSharedPreferences("RealNameUserID", Context.MODE_PRIVATE).edit()
                .putString("RealNameUserID", "stored-pi").commit();
    }

    static void serveConfig(String body) throws Exception {
        Path file = Files.createTempFile("api", ".json");
        // The body is written as UTF-8 into a fresh temp file.
        Files.write(file, body.getBytes("UTF-8"));
        StandinServer.configFile = file;
    }

    static ActivityController<MainActivity> launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Launches MainActivity with the agreement accepted and an identity stored: go() runs. */
    static ActivityController<MainActivity> startGame() {
        acceptAgreement();
        storeIdentity();
        ActivityController<MainActivity> main = launchMain();
        // JSBridge.initAd sets this flag last, so it turning true means the ads were initialised.
        waitFor(() -> JSBridge.canShowNativeInsert);
        return main;
    }

    /**
     * Takes the next started intent. The test fails if there is none or it names another class.
     * Otherwise the activity is built from that intent, so its extras reach it.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Idles the main looper, where background work and Volley's answers arrive, until cond holds. */
    static void waitFor(BooleanSupplier cond) {
        // Uses a 10-second wall-clock deadline. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so background threads such as Volley's network calls can
        // progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the deadline passes with the condition still false.
        fail("condition not met in 10 s");
    }
}
