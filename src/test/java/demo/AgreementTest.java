/*
 * Robolectric tests of the first-launch agreement flow. MainActivity starts AgreementDialog as an
 * activity, and follow() builds it from that intent. Each test then drives its OK, cancel and
 * close buttons, the second prompt and the links. The checks cover the stored
 * "userAgreementResult" preference, finishing, the recorded process kill and the WebViewActivity
 * intents. AppTestBase resets static state and starts StandinServer before each test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game5a.thss.mz.R;

import demo.FnSdk.privacy.AgreementDialog;
import demo.FnSdk.privacy.InputDialog;
import demo.FnSdk.web.WebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class AgreementTest extends AppTestBase {
    /**
     * Reads the same preference that ProtocolUtil writes. The default of false means an unset
     * value counts as not accepted.
     */
    private static boolean accepted() {
        return app().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).getBoolean("userAgreementResult", false);
    }

    @Test
    public void firstLaunchOpensAgreementOkAcceptsAndLaterLaunchesSkipIt() {
        MainActivity main = launchMain().get();
        AgreementDialog agreement = follow(main, AgreementDialog.class);
        agreement.findViewById(R.id.protocol_ok).performClick();
        assertTrue(accepted());
        assertTrue(agreement.isFinishing());
        // carries on: the remote config asks for real-name verification
        waitFor(() -> latestDialog() instanceof InputDialog);

        // A second launch in the same test now finds the preference set, so MainActivity starts no
        // activity at all.
        MainActivity again = launchMain().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cancelOpensSecondPromptWhoseAgreeAccepts() {
        MainActivity main = launchMain().get();
        AgreementDialog agreement = follow(main, AgreementDialog.class);
        // Cancel hides the panel container as INVISIBLE, without finishing, and opens the prompt
        // dialog.
        agreement.findViewById(R.id.protocol_cannel).performClick();
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(View.INVISIBLE, agreement.findViewById(R.id.prorocol_container).getVisibility());
        assertEquals("同意继续", ((TextView) prompt.findViewById(R.id.btn_positive)).getText().toString());

        prompt.findViewById(R.id.btn_positive).performClick();
        assertTrue(accepted());
        assertTrue(agreement.isFinishing());
        waitFor(() -> latestDialog() instanceof InputDialog);
    }

    @Test
    public void exitInSecondPromptDeclinesAndEndsTheApp() {
        MainActivity main = launchMain().get();
        AgreementDialog agreement = follow(main, AgreementDialog.class);
        // The close icon opens the same prompt as cancel does. Here its exit button is the one
        // pressed.
        agreement.findViewById(R.id.protocol_close).performClick();
        Dialog prompt = latestDialog();
        assertEquals("退出应用", ((TextView) prompt.findViewById(R.id.btn_negative)).getText().toString());

        prompt.findViewById(R.id.btn_negative).performClick();
        assertTrue(main.isFinishing());
        assertTrue(agreement.isFinishing());
        // ShadowProcess only records the kill, so the test JVM keeps running and can assert on it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(accepted());
    }

    @Test
    public void closeIconReturnsToPanelAndBackIsSwallowed() {
        AgreementDialog agreement = follow(launchMain().get(), AgreementDialog.class);
        agreement.findViewById(R.id.protocol_cannel).performClick();
        Dialog prompt = latestDialog();
        prompt.findViewById(R.id.dialog_close).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.prorocol_container).getVisibility());

        // onKeyDown returning true means back was consumed. The activity stays open and nothing is
        // stored.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(agreement.isFinishing());
        assertFalse(accepted());
    }

    @Test
    public void linksInPanelAndPromptOpenWebView() {
        AgreementDialog agreement = follow(launchMain().get(), AgreementDialog.class);
        TextView panel = agreement.findViewById(R.id.wb_protocol_content_3);
        // Link 0 in the panel is the earlier link in the text, which opens the terms page.
        clickLink(panel, 0);
        Intent terms = shadowOf(agreement).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://privacy.example/static/privacy/app/userServiceAgreement.html", terms.getStringExtra("linkUrl"));
        assertEquals("用户协议", terms.getStringExtra("title"));

        agreement.findViewById(R.id.protocol_close).performClick();
        // In the prompt's message, link 1 opens the privacy page. follow() builds the real
        // WebViewActivity from that intent, so its title and loaded URL can be checked.
        clickLink(latestDialog().findViewById(R.id.dialog_message), 1);
        WebViewActivity page = follow(agreement, WebViewActivity.class);
        assertEquals("产品隐私说明", page.getTitle().toString());
        // WebViewActivity sets the WebView itself as its content, so it is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://privacy.example/static/privacy/app/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Expects exactly two clickable spans. getSpans gives no guaranteed order, so they are sorted
     * by start offset. With spans at offsets 30 and 5, index 0 becomes the one at 5.
     */
    private static void clickLink(TextView text, int index) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Arrays.sort(links, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        links[index].onClick(text);
    }
}
