/*
 * Moves bytes from a segmented buffer into an OutputStream and checks the timeout before each
 * chunk. flush and close pass straight through to the stream.
 */
package obfuscated

import java.io.OutputStream
import kotlin.math.min

class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout
) : Sink {
    override fun write(source: Buffer2, byteCount: Long) {
        checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies no more than the head segment holds, so a write that spans several segments
            // loops once per segment.
            val toCopy = min(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.size -= toCopy.toLong()

            // A segment that has been fully read is unlinked from the buffer and returned to the
            // pool.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()
    override fun close() = out.close()
    override fun timeout(): Timeout = timeout
    override fun toString() = "sink($out)"
}
