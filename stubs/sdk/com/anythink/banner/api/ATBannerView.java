// Stand-in for the AnyThink ad SDK (outside code that can't be had here): a banner view with no
// ad network behind it.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(placementId, new AdLoader.Result() {
            @Override
            public void loaded() {
                listener.onBannerLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onBannerFailed(error);
            }
        });
    }
}
