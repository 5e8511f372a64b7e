/*
 * Okio async timeout bound to a socket. When the deadline passes, it closes the socket so that
 * blocked reads or writes fail, and it reports this as a SocketTimeoutException.
 */
package obfuscated

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(@JvmField val socket: Socket) : AsyncTimeout() {

  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      SocketLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // An AssertionError is logged only when this check on it passes; any other one is rethrown.
      if (kotlinx.coroutines.flow.a.o(e)) {
        SocketLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }

}
