// Stand-in for the AnyThink ad SDK (outside code that can't be had here): requests a native ad
// for a placement, with no ad network behind it.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdLoader.load(placementId, new AdLoader.Result() {
            @Override
            public void loaded() {
                nativeAd = new NativeAd(context, new CustomNativeAd());
                listener.onNativeAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    /** The loaded ad, handed out once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
