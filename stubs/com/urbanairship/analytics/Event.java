// Stand-in for the Airship SDK's analytics event type (Airship is served by no registry). Own code.
package com.urbanairship.analytics;

public abstract class Event {
    private final long time = System.currentTimeMillis();

    public long getTime() {
        return time;
    }

    public abstract String getType();
}
