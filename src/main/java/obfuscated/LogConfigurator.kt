package obfuscated

import timber.log.Timber

/**
 * Sets up the app log before the first screen is created: a [LogConfigAction] names the lowest
 * priority that still reaches logcat. A tree is planted only when none is present yet, so a start
 * that already configured logging keeps its own.
 */
object LogConfigurator {
    fun applyConfig(action: LogConfigAction) {
        if (Timber.treeCount == 0) {
            Timber.plant(action)
        }
    }
}

/** Writes log entries of [minPriority] and above (0 lets all through) to logcat. */
class LogConfigAction(private val minPriority: Int) : Timber.DebugTree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minPriority
}
