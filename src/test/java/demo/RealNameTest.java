/*
 * Tests the real-name step that follows the agreement. The remote config served by StandinServer
 * sets ad constants and decides whether InputDialog appears. The tests then submit valid and
 * invalid identities, cancel, check the stored "RealNameUserID" preference, follow the
 * startActivity entry and show the health tip.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.widget.EditText;

import com.game5a.thss.mz.R;

import demo.Ad.Constants;
import demo.FnSdk.game.RealNameMoudle;
import demo.FnSdk.privacy.AgreementDialog;
import demo.FnSdk.privacy.InputDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

public class RealNameTest extends AppTestBase {
    /**
     * The dialog only appears after the config response arrives asynchronously, so this waits for
     * one that is both an InputDialog and showing.
     */
    private static InputDialog realNameDialog() {
        waitFor(() -> latestDialog() instanceof InputDialog && latestDialog().isShowing());
        return (InputDialog) latestDialog();
    }

    private static void submit(Dialog dialog, String name, String idNum) {
        ((EditText) dialog.findViewById(R.id.nameText)).setText(name);
        ((EditText) dialog.findViewById(R.id.numtextView)).setText(idNum);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Counts every InputDialog shown during the test, so a later launch that needs no dialog
     * leaves the count unchanged.
     */
    private static long realNameDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InputDialog).count();
    }

    /**
     * An empty string, the default, means no identity is stored.
     */
    private static String storedIdentity() {
        return app().getSharedPreferences("RealNameUserID", Context.MODE_PRIVATE).getString("RealNameUserID", "");
    }

    /** Launches with the agreement accepted and checks that the game starts without real-name verification. */
    private static void goesStraightToGame() {
        acceptAgreement();
        launchMain();
        waitFor(() -> JSBridge.canShowNativeInsert);
        assertEquals(0, realNameDialogsShown());
        // Cleared so the next call in the same test waits on its own launch.
        JSBridge.canShowNativeInsert = false;
    }

    @Test
    public void remoteConfigSetsAdValuesAndAsksForRealName() {
        acceptAgreement();
        launchMain();
        realNameDialog();
        // These values come from the default config. As 998 shows, bannerRefreshTime arrives in
        // seconds and is stored in milliseconds.
        assertEquals(20000, Constants.bannerRefreshTime);
        assertEquals(3, Constants.ystcwdjg);
        assertEquals(4, Constants.ystcgm);
        assertEquals(2, Constants.bannercdgm);
        // While the real-name dialog is open the game has not started, so the flag stays false.
        assertFalse(JSBridge.canShowNativeInsert);
    }

    @Test
    public void noConfigBodyNotJsonOrValueNotNumberGoesStraightToGame() throws Exception {
        // Three configs must each fall back to starting the game: no server, so the request fails;
        // a body that is not JSON; and a value that is not a number.
        StandinServer.stop();
        goesStraightToGame();
        StandinServer.start();
        serveConfig("not json");
        goesStraightToGame();
        serveConfig("{\"ystcgm\":\"x\"}");
        goesStraightToGame();
    }

    @Test
    public void realnameOtherThanOneGoesStraightToGame() throws Exception {
        serveConfig("{\"Realname\":\"0\",\"bannerRefreshTime\":\"9\"}");
        goesStraightToGame();
        // The config's "9" becomes 9000 ms even though Realname is "0".
        assertEquals(9000, Constants.bannerRefreshTime);
    }

    @Test
    public void verifiedIdentityIsStoredStartsGameAndSkipsDialogNextTime() {
        acceptAgreement();
        launchMain();
        InputDialog dialog = realNameDialog();
        // This ID passes the check. The "12345" in the test below fails it.
        submit(dialog, "张三", "11010519491231002X");
        waitFor(() -> JSBridge.canShowNativeInsert);
        assertFalse(dialog.isShowing());
        assertNotEquals("", storedIdentity());

        JSBridge.canShowNativeInsert = false;
        launchMain();
        waitFor(() -> JSBridge.canShowNativeInsert);
        // Only one dialog across both launches proves the second launch reused the stored
        // identity.
        assertEquals(1, realNameDialogsShown());
    }

    @Test
    public void failedVerificationShowsToastAndKeepsDialog() {
        acceptAgreement();
        launchMain();
        InputDialog dialog = realNameDialog();
        submit(dialog, "张三", "12345");
        // The toast appears asynchronously after the check, so the test waits for its text.
        waitFor(() -> "姓名或身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("", storedIdentity());
        assertFalse(JSBridge.canShowNativeInsert);
    }

    @Test
    public void cancelEndsTheApp() {
        acceptAgreement();
        launchMain();
        realNameDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(JSBridge.canShowNativeInsert);
    }

    @Test
    public void startActivityRunsAgreementThenRealNameAndLogsResults() {
        // startActivity is another entry point that runs the same agreement and real-name steps
        // and logs each result under "FnSdk".
        startActivity start = Robolectric.buildActivity(startActivity.class).setup().get();
        follow(start, AgreementDialog.class).findViewById(R.id.protocol_ok).performClick();
        assertTrue(logged("FnSdk", "同意协议111"));
        submit(realNameDialog(), "李四", "110105194912310021");
        waitFor(() -> logged("FnSdk", "实名成功111"));
    }

    @Test
    public void showTipsLayerShowsHealthTip() {
        // init is given the launched activity before showTipsLayer is called.
        RealNameMoudle.getInstance().init(launchMain().get());
        RealNameMoudle.getInstance().showTipsLayer();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("提示", shadowOf(tip).getTitle().toString());
        assertTrue(shadowOf(tip).getMessage().toString().contains("健康系统"));
    }
}
