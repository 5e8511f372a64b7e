// Stand-in for the Airship SDK's in-app message (Airship is served by no registry). Own code: its
// heading, text and the label of its one button.
package com.urbanairship.iam;

public final class InAppMessage {
    private final String name;
    private final String body;
    private final String buttonLabel;

    public InAppMessage(String name, String body, String buttonLabel) {
        this.name = name;
        this.body = body;
        this.buttonLabel = buttonLabel;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    @Override
    public String toString() {
        return "InAppMessage{name=" + name + "}";
    }
}
