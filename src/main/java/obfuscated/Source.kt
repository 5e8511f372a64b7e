package obfuscated

import java.io.Closeable

/**
 * Extends Closeable, so callers release it with close() or use {} once done.
 */
interface Source : Closeable {

    fun read(
            sink: Buffer,
            byteCount: Long
    ): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout
}
