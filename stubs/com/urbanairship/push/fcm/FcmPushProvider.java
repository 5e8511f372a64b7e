// Stand-in for the Airship SDK's FCM push provider (Airship is served by no registry). Own code:
// names FCM as the source of a push; the token is kept locally.
package com.urbanairship.push.fcm;

public final class FcmPushProvider {
    private static volatile String registrationToken;

    public static String getRegistrationToken() {
        return registrationToken;
    }

    public static void setRegistrationToken(String token) {
        registrationToken = token;
    }

    @Override
    public String toString() {
        return "FCM Push Provider";
    }
}
