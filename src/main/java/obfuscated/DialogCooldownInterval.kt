package obfuscated

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The least time between two dashboard dialogs (see DialogPriority.ignoreDialogCooldownInterval
 * and DashboardDialogState.lastShownDialog): one day.
 */
class DialogCooldownInterval @Inject constructor() {
    val millis: Long = TimeUnit.DAYS.toMillis(1)
}
