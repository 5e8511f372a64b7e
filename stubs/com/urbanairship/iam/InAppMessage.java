// Stand-in for the Airship SDK's in-app message (Airship is served by no registry). Own code.
package com.urbanairship.iam;

public final class InAppMessage {
    private final String name;
    private final String body;

    public InAppMessage(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "InAppMessage{name=" + name + "}";
    }
}
