// Stand-in for com.unity.be.d (outside code that can't be had here): r(Activity) does nothing.
package com.unity.be;

import android.app.Activity;

public class d {
    public static void r(Activity activity) {
    }
}
