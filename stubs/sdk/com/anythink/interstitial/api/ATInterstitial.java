// Stand-in for the AnyThink ad SDK (outside code that can't be had here): an interstitial with
// no ad network behind it.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdLoader.load(placementId, new AdLoader.Result() {
            @Override
            public void loaded() {
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }
}
