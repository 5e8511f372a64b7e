/*
 * Cancels an HTTP/2 stream as a task and then drops the stream id from the connection's pending
 * requests.
 */
package obfuscated

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

internal class StreamResetTask(
    name: String,
    val connection: Connection,
    private val streamId: Int,
    private val requestHeaders: List<*>
) : Task2(name, true) {
    override fun execute(): Long {
        // If the reset write throws IOException, the removal is skipped, so the id stays pending
        // and the error is swallowed.
        try {
            connection.writer.resetStream(streamId, ErrorCode.CANCEL)
            // The pending set is changed only while the connection's lock is held.
            synchronized(connection) {
                connection.pendingRequests -= streamId
            }
        } catch (_: IOException) {
        }
        return -1L
    }
}
