/*
 * Builds versions from an int array and reads them from a stream as a count followed by that many
 * ints.
 */
package obfuscated

import java.io.DataInputStream
import java.io.InputStream

class ProtocolVersion(
    vararg numbers: Int,
) : BaseVersion(
        numbers = numbers.copyOf(),
    ) {
    companion object Factory {
        val LATEST: ProtocolVersion = ProtocolVersion(1, 0, 7)

        init {
            ProtocolVersion()
        }

        fun readFrom(inputStream: InputStream): ProtocolVersion {
            val dataInputStream = DataInputStream(inputStream)

            // The count is read first, then one int per element; for example, ints 3, 1, 0, 7 give
            // version 1.0.7. A count below 1 gives an empty version.
            return IntProgression.fromClosedRange(1, dataInputStream.readInt(), 1)
                .map { dataInputStream.readInt() }
                .toIntArray()
                .let(::ProtocolVersion)
        }
    }
}
