/*
 * Invokes the given function with the receiver value as its argument.
 */
package de.talvovio.meincongstar.core.util

internal suspend fun <T> T.observeValue(function: (T) -> Unit) {
    function(this)
}
