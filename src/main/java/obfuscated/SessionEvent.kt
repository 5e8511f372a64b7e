package obfuscated

import com.google.firebase.sessions.EventType

/** A session start event with its session and application data. */
data class SessionEvent(val sessionData: SessionInfo, val applicationInfo: ApplicationInfo) {

    /** The current event type, should always be start for the new session event object */
    val eventType: EventType = EventType.SESSION_START

    /**
     * Also compares eventType, which data-class equality would skip because it is not a
     * constructor property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEvent) return false
        return eventType == other.eventType &&
            sessionData == other.sessionData &&
            applicationInfo == other.applicationInfo
    }

    /**
     * Uses the same three fields as equals, so equal events always share a hash.
     */
    override fun hashCode(): Int =
        (eventType.hashCode() * 31 + sessionData.hashCode()) * 31 + applicationInfo.hashCode()

    override fun toString(): String =
        "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
}
