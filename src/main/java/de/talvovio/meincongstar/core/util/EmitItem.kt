/*
 * Sends an item into the producer channel, suspending until the channel accepts it.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.channels.ProducerScope

suspend fun <T> ProducerScope<T>.emitItem(item: T) {
    send(item)
}
