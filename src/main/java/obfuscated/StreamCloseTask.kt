/*
 * Task that removes streamId from the connection's pushRequests while holding the connection's
 * lock, then returns -1.
 */
package obfuscated

import okhttp3.internal.http2.ErrorCode

class StreamCloseTask(name: String, private val connection: Connection, private val streamId: Int, private val errorCode: ErrorCode) : Task2(name, true) {
    override fun runOnce(): Long {
        synchronized(connection) {
            connection.pushRequests.remove(streamId)
        }
        return -1L
    }
}
