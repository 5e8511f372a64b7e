/*
 * Logs the throwable through AppLogger, with the function's string form in the message.
 */
package de.talvovio.meincongstar.core.util

import obfuscated.AppLogger

internal fun Throwable.logObserveError(function: Any) {
    AppLogger.error(this, "Error observing function: $function")
}
