package demo.FnSdk.privacy;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The health tip dialog: a title and a message.
 */
public class TipeLayer extends AlertDialog {
    public TipeLayer(Context context) {
        super(context);
    }
}
