// Stand-in for the Airship SDK's in-app message resolution (Airship is served by no registry): why a
// shown message went away. Own code.
package com.urbanairship.iam;

public final class ResolutionInfo {
    public static final String RESOLUTION_BUTTON_CLICK = "button_click";
    public static final String RESOLUTION_USER_DISMISSED = "user_dismissed";
    public static final String RESOLUTION_TIMED_OUT = "timed_out";

    private final String type;

    private ResolutionInfo(String type) {
        this.type = type;
    }

    public static ResolutionInfo buttonPressed() {
        return new ResolutionInfo(RESOLUTION_BUTTON_CLICK);
    }

    public static ResolutionInfo dismissed() {
        return new ResolutionInfo(RESOLUTION_USER_DISMISSED);
    }

    public static ResolutionInfo timedOut() {
        return new ResolutionInfo(RESOLUTION_TIMED_OUT);
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ResolutionInfo{type=" + type + "}";
    }
}
