// Stand-in for the AnyThink ad SDK (outside code that can't be had here): the shared load of
// every ad format. There is no ad network: a load answers on the main thread, loaded when the
// ad has a placement id, else failed.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class AdLoader {
    public interface Result {
        void loaded();

        void failed(AdError error);
    }

    private AdLoader() {
    }

    public static void load(final String placementId, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    result.failed(new AdError("4001", "no placement id"));
                } else {
                    result.loaded();
                }
            }
        });
    }
}
