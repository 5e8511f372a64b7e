// Stand-in for the Airship SDK's logger (com.urbanairship.UALog); Airship is served by no registry.
// Own code: writes to android.util.Log under the tag "Airship".
package com.urbanairship;

import android.util.Log;

public final class UALog {
    private static final String TAG = "Airship";

    private UALog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
