/*
 * Base for dialogs that appear by firing a named in-app automation trigger instead of drawing
 * their own UI. Every subclass exposes the one shared visibleState as loading.
 * InAppMessageListener, attached on the first showScreen of any instance, keeps that state in step
 * with displayed messages.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import com.urbanairship.automation.InAppAutomation
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.DashboardStateHolder
import kotlinx.coroutines.flow.StateFlow

abstract class AirshipInAppMessageDialog(
    private val triggerName: String
) : DashboardStateHolder() {

    /**
     * Stops the trigger from firing twice when the same instance is shown again.
     */
    private var shown: Boolean = false

    override val loading: StateFlow<Boolean>
        get() = visibleState

    override fun showScreen(screen: DashboardScreen) {
        AppLogger.info("AIRSHIP: In-app-automation shows dialog for: $triggerName (logged in AirshipInAppMessageDialog showDialog)")

        // Only once per dialog instance
        if (!shown) {
            shown = true

            // The message listener is registered only once for all dialogs
            if (!listenerRegistered.getAndSet(true)) {
                val automation = InAppAutomation.shared()
                val listener = InAppMessageListener()
                val messageManager = automation.inAppMessageManager
                messageManager.addInAppMessageListener(listener)
            }

            PushNotificationEvents.triggerEvent(triggerName)
        }
    }

    companion object {
        val visibleState = MutableStateFlow(false)
        private val listenerRegistered = AtomicBoolean(false)
    }
}
