// Stand-in for the LayaAir engine's APK updater (outside code that can't be had here): there is
// no update server, so it answers 1 (no update, carry on).
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
