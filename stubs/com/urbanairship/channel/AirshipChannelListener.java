// Stand-in for the Airship SDK's channel listener (Airship is served by no registry). Own code.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
