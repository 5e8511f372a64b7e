/*
 * Wraps a byte stream, with a mutable buffer limit that starts at 262144 bytes.
 */
package obfuscated

class StreamBuffer(private val source: ByteArrayStream) {
    var bufferLimit: Long = 1024L shl 8 // 256 Kibibytes.

    companion object
}
