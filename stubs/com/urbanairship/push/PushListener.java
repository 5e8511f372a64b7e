// Stand-in for the Airship SDK's push listener (Airship is served by no registry). Own code.
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
