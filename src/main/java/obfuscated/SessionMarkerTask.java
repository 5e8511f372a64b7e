/*
 * Callable that, on each call, passes its reporter, its session id and Boolean.FALSE to the static
 * method a on the reporter's class, then returns null. Both values are fixed at construction.
 */
package obfuscated;

import java.util.concurrent.Callable;

public final class SessionMarkerTask implements Callable {
    public final com.google.firebase.crashlytics.internal.common.d reporter;
    public final String sessionId;

    public SessionMarkerTask(com.google.firebase.crashlytics.internal.common.d reporter, String sessionId) {
        this.reporter = reporter;
        this.sessionId = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Boolean bool = Boolean.FALSE;
        com.google.firebase.crashlytics.internal.common.d.a(this.reporter, this.sessionId, bool);
        return null;
    }
}
