package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game5a.thss.mz.R;

/**
 * Full-screen splash shown while the game starts; it closes itself once MainActivity.isSplashEnd
 * is set, checking on the UI thread.
 */
public class SplashDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkSplashEnd = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.isSplashEnd) {
                dismiss();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
    }

    public void showSplash() {
        show();
        handler.post(checkSplashEnd);
    }
}
