/*
 * Coroutine effect that tints the status bar with the warning colour while a login notification
 * shows. It does nothing when the text is null or empty or no activity is given.
 */
package de.talvovio.meincongstar.features.login

import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.components.fairtheme.notification.getDismissDuration
import kotlinx.coroutines.CoroutineScope
import obfuscated.FeatureFlags
import obfuscated.LoginUiState
import obfuscated.MessageColors
import obfuscated.mb0

class NotificationContentEffect(private var uiState: LoginUiState, private var mainActivity: MainActivity?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!uiState.notificationText.isNullOrEmpty()) {
            mainActivity?.let { ctx ->
                val col = mb0.h(MessageColors.Warning.color)
                // Example: a 4000 ms dismiss duration gives a 3000 ms colour change, animated
                // unless reduce motion is enabled.
                ctx.applyStatusBarColor(col, true, (ctx.getDismissDuration() * 0.75).toLong(), !FeatureFlags.isReduceMotionEnabled())
            }
        }
    }
}
