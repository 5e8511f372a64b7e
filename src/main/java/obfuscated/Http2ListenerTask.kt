/*
 * Task that hands a new HTTP/2 stream to the connection's listener; on an IOException it logs the
 * failure and closes the stream with PROTOCOL_ERROR.
 */
package obfuscated

import java.io.IOException

import okhttp3.internal.http2.ErrorCode

class Http2ListenerTask(
    name: String, val connection: ConnectionOwner, val stream: Http2Stream,
) : Task2(name, true) {
    override fun execute(): Long {
        try {
            connection.listener.onStream(stream)
        } catch (e: IOException) {
            Platform.instance.log(4, "Http2Connection.Listener failure for " + connection.connectionName, e)
            // A failure while closing is swallowed, so the listener's error stays the one that was
            // logged.
            try {
                stream.close(ErrorCode.PROTOCOL_ERROR, e)
            } catch (ignore: IOException) {
            }
        }
        return -1
    }
}
