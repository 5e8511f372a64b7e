/*
 * Static helper that reports whether a notification action requires authentication by asking the
 * action itself.
 */
package obfuscated;

import android.app.Notification;

public final class NotificationActionUtils {
    private NotificationActionUtils() {
    }

    public static boolean requiresAuthentication(Notification.Action action) {
        return action.isAuthenticationRequired();
    }
}
