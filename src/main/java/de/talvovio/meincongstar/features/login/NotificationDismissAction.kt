/*
 * Dismiss callback that first sends OnNotificationDismiss through onEvent, then, when an activity
 * is present, sets the status bar to NotificationColors.statusBarColor with dark icons and no
 * animation.
 */
package de.talvovio.meincongstar.features.login

import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.components.fairtheme.notification.getDismissDuration
import obfuscated.NotificationColors
import obfuscated.mb0

class NotificationDismissAction(private var onEvent: (LoginEvent) -> Unit, private var mainActivity: MainActivity?) : () -> Unit {
    override fun invoke() {
        onEvent(LoginEvent.OnNotificationDismiss)
        mainActivity?.let { ctx -> ctx.applyStatusBarColor(mb0.h(NotificationColors.statusBarColor), useDarkIcons = true, animationDuration = (ctx.getDismissDuration() * 1.5).toLong(), animate = false) }
    }
}
