// Stand-in for the Airship SDK's custom event (Airship is served by no registry). Own code.
package com.urbanairship.analytics;

/**
 * Holds only the name, whereas the Airship SDK's custom event also carries a value and properties.
 */
public final class CustomEvent extends Event {
    private final String eventName;

    private CustomEvent(Builder builder) {
        this.eventName = builder.eventName;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public String getType() {
        return "enhanced_custom_event";
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + "}";
    }

    public static final class Builder {
        private final String eventName;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent build() {
            if (eventName == null || eventName.isEmpty()) {
                throw new IllegalArgumentException("Event name must not be empty");
            }
            return new CustomEvent(this);
        }
    }
}
