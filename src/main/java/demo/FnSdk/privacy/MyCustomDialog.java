package demo.FnSdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the given style and layout, centred and sized width x height (pixels, or a
 * WindowManager.LayoutParams size constant).
 */
public class MyCustomDialog extends Dialog {
    public MyCustomDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
