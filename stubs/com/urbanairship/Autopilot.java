// Stand-in for the Airship SDK's Autopilot (Airship is served by no registry). Own code. The app
// takes off itself (AirshipPushManager.initializeAirship) and declares no autopilot, so an
// automatic take-off has nothing to start; it only notes that it was asked.
package com.urbanairship;

import android.content.Context;

public final class Autopilot {
    private Autopilot() {
    }

    public static void automaticTakeOff(Context context) {
        if (!UAirship.isFlying() && !UAirship.isTakingOff()) {
            UALog.d("Autopilot: no autopilot declared, waiting for the app to take off");
        }
    }
}
