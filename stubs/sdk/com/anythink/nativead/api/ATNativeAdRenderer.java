// Stand-in for the AnyThink ad SDK (outside code that can't be had here): the app's renderer
// of a native ad; the SDK asks it for a view, then to fill that view with the ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
