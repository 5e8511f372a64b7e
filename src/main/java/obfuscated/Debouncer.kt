package obfuscated

import android.os.SystemClock

/**
 * Lets one click through and drops the ones that follow within [intervalMs], so a double tap does
 * not run an action twice. Each MainTheme / FairThemeContainer provides its own instance.
 */
class Debouncer(private val intervalMs: Long = 500L) {
    private var lastPassed: Long = 0L
    private var passedOnce = false

    /** True, and starts a new interval, when the last passed event is at least [intervalMs] ago. */
    fun isAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (passedOnce && now - lastPassed < intervalMs) {
            return false
        }
        passedOnce = true
        lastPassed = now
        return true
    }

    /** Runs [event] if [isAllowed]. */
    fun processEvent(event: () -> Unit) {
        if (isAllowed()) {
            event()
        }
    }
}
