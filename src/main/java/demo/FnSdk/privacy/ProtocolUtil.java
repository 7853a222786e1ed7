package demo.FnSdk.privacy;

import android.app.Activity;
import android.content.Context;

/**
 * Records the user's agreement choice in the "userAgreementResult" preference that
 * RealNameMoudle.setAgreement reads.
 */
public class ProtocolUtil {
    private static ProtocolUtil _instance;
    private Context mContext;
    /** Told when the user declines; null unless a caller sets it. */
    public ProtocolCallBack protocolCallBack;

    public interface ProtocolCallBack {
        void onUserDecline();
    }

    public static ProtocolUtil getInstance(Context context) {
        if (_instance == null) {
            _instance = new ProtocolUtil();
        }
        _instance.mContext = context.getApplicationContext();
        return _instance;
    }

    public void userAgree() {
        saveResult(true);
    }

    public void userDecline() {
        saveResult(false);
    }

    private void saveResult(boolean agreed) {
        mContext.getSharedPreferences("userAgreementResult", Activity.MODE_PRIVATE).edit()
                .putBoolean("userAgreementResult", agreed).apply();
    }
}
