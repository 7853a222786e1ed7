// Stand-in for the AnyThink ad SDK (outside code that can't be had here): a reward video with
// no ad network behind it.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdLoader.load(placementId, new AdLoader.Result() {
            @Override
            public void loaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }
}
