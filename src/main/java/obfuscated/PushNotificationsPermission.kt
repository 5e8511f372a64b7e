package obfuscated

import de.talvovio.meincongstar.core.util.PermissionHelper

/**
 * Whether the app may show push notifications right now (SystemDataStore stores the push customer
 * uuid only then).
 */
class PushNotificationsPermission(val allowed: Boolean)

/** Asks the app's [PermissionHelper] (runtime permission from API 33, the notification setting below). */
fun getPushNotificationsPermission(): PushNotificationsPermission =
    PushNotificationsPermission(DependencyInjector.root.unresolved<PermissionHelper>().hasNotificationPermission())
