// Stand-in for the Airship SDK's handling of one incoming push (Airship is served by no registry).
// Own code: hands the message to the PushManager of the flying Airship instance.
package com.urbanairship.push;

import android.content.Context;

import com.urbanairship.UALog;
import com.urbanairship.UAirship;

public final class IncomingPushRunnable implements Runnable {
    private final Context context;
    private final PushMessage message;
    private final String providerClass;

    public IncomingPushRunnable(Builder builder) {
        this.context = builder.context;
        this.message = builder.message;
        this.providerClass = builder.providerClass;
    }

    @Override
    public void run() {
        if (!UAirship.isFlying()) {
            UALog.e("Airship is not flying, push from " + providerClass + " dropped");
            return;
        }
        UAirship.shared().getPushManager().deliver(message);
    }

    public static final class Builder {
        final Context context;
        public PushMessage message;
        public String providerClass;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
