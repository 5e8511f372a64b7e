/*
 * On success, starts a topic sync with zero delay when three conditions hold: FirebaseMessaging's
 * g.b() check passes, the subscriber's topic store has a pending operation, and no sync is already
 * scheduled.
 */
package obfuscated;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessageSuccessListener implements SuccessCallback {
    public final FirebaseMessaging messaging;

    public MessageSuccessListener(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean z;
        TopicsSubscriber topicsSubscriber = (TopicsSubscriber) obj;
        if (this.messaging.g.b() && topicsSubscriber.topicStore.peekOperation() != null) {
            // The flag is read while holding the subscriber's own monitor.
            synchronized (topicsSubscriber) {
                z = topicsSubscriber.syncScheduled;
            }
            if (z) {
                return;
            }
            topicsSubscriber.startSync(0L);
        }
    }
}
