/*
 * Declares the receiving side of a channel: suspending and non-suspending receives, a select
 * clause, iteration, and cancellation with an optional cause.
 */
package obfuscated

import java.util.concurrent.CancellationException

interface ReceiveChannel<E> {

    val onReceiveCatching: ReceiveClause<kotlinx.coroutines.channels.a<E>>

    operator fun iterator(): ReceiveIterator<E>

    suspend fun receive(): E

    suspend fun receiveCatching(): kotlinx.coroutines.channels.a<E>

    fun cancel(cause: CancellationException?)

    fun tryReceive(): Any?
}
