// Stand-in for the AnyThink ad SDK (outside code that can't be had here): why an ad failed.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** Returns the error as text; callers log it. */
    public String printStackTrace() {
        return "code[" + code + "] desc[" + desc + "]";
    }

    public String getFullErrorInfo() {
        return printStackTrace();
    }

    @Override
    public String toString() {
        return printStackTrace();
    }
}
