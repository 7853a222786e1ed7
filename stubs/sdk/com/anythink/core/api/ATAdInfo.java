// Stand-in for the AnyThink ad SDK (outside code that can't be had here): what an ad callback
// says of the ad that it reports on.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
