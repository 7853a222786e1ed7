// Stand-in for the AnyThink ad SDK (outside code that can't be had here): a template (express)
// native ad whose media view is a plain solid-colour placeholder.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CustomNativeAd {
    public String getAdChoiceIconUrl() {
        return null;
    }

    /** The close view and extra click views; a template ad handles its own clicks. */
    public void setExtraInfo(ExtraInfo extraInfo) {
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        View media = new View(parent.getContext());
        media.setBackgroundColor(Color.rgb(76, 175, 80));
        return media;
    }

    /** 0: the ad's interaction type is not known. */
    public int getNativeAdInteractionType() {
        return 0;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public static class ExtraInfo {
        private ExtraInfo() {
        }

        public static class Builder {
            public Builder setCloseView(View closeView) {
                return this;
            }

            public Builder setCustomViewList(List<View> views) {
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo();
            }
        }
    }
}
