/*
 * Output interface: write takes a Buffer2 and a byte count. It can also be flushed and closed, and
 * it exposes a Timeout.
 */
package obfuscated

import java.io.Closeable
import java.io.Flushable

public interface Sink : Closeable, Flushable {
  public fun write(source: Buffer2, byteCount: Long)
  override public fun flush()

  public fun timeout(): Timeout
  override public fun close()
}
