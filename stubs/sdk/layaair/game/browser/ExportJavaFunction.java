// Stand-in for the LayaAir engine's Java-to-JS bridge (outside code that can't be had here):
// there is no JS runtime, so it logs what it would hand to the game's JS, under the tag
// "ExportJavaFunction".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + method + " " + value);
    }
}
