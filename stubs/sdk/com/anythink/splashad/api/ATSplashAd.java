// Stand-in for the AnyThink ad SDK (outside code that can't be had here): a splash ad with no
// ad network. It is ready once loaded; its creative is a plain solid-colour view, and a tap on it
// reports a click, then the dismissal.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, String defaultAdSourceConfig, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        AdLoader.load(placementId, new AdLoader.Result() {
            @Override
            public void loaded() {
                ready = true;
                listener.onAdLoaded(false);
            }

            @Override
            public void failed(AdError error) {
                listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = new ATAdInfo(placementId);
        View creative = new View(activity);
        creative.setBackgroundColor(Color.rgb(255, 152, 0));
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info);
                listener.onAdDismiss(info, null);
            }
        });
        container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ready = false;
        listener.onAdShow(info);
    }

    /** Checks the placement's default ad source config; there is none to check here. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public void onDestory() {
    }
}
