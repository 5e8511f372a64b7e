/*
 * Builds a form-urlencoded request body from parallel name and value lists. The entries are
 * written exactly as given, with no further encoding. Measuring and writing share
 * `writeOrMeasure`: `contentLength` renders into a scratch buffer and returns its size, and
 * `writeTo` renders straight into the sink's buffer. Because both paths produce the same bytes,
 * the reported length matches what gets sent.
 */
package obfuscated

import java.nio.charset.Charset
import obfuscated.MediaType.Companion.toMediaType

class FormBody(
    encodedNames: ArrayList<String>,
    encodedValues: ArrayList<String>
) : RequestBody() {

    private val encodedNames: List<String> = encodedNames.toImmutableList()
    private val encodedValues: List<String> = encodedValues.toImmutableList()

    override fun contentLength(): Long {
        val bCount = true
        val s = writeOrMeasure(null, bCount)
        return s
    }

    override fun contentType(): MediaType? {
        val type = contentType
        return type
    }

    override fun writeTo(sink: BufferedSink) {
        val bCount = false
        writeOrMeasure(sink, bCount)
    }

    /**
     * Pairs are matched by index, so `encodedValues` must have at least as many entries as
     * `encodedNames`. For example, names [a,b] with values [1,2] produce "a=1&b=2", which is 7
     * bytes. Empty lists produce no bytes and a length of 0.
     */
    private fun writeOrMeasure(sink: BufferedSink?, countBytes: Boolean): Long {
        val buffer: Buffer2
        if (countBytes) {
            buffer = Buffer2()
        } else {
            // Only `writeTo` reaches this branch, and it always passes a sink. `contentLength`
            // passes null only together with `countBytes = true`.
            buffer = sink!!.buffer
        }
        var i = 0
        val size = encodedNames.size
        while (i < size) {
            if (i > 0) {
                // '&'
                buffer.writeByte(38)
            }
            val name = encodedNames[i]
            buffer.writeUtf8(name)
            // '='
            buffer.writeByte(61)
            val value = encodedValues[i]
            buffer.writeUtf8(value)
            i++
        }
        val byteCount: Long
        // Only the measuring pass returns a size, and it clears the scratch buffer afterwards. The
        // writing pass always returns 0.
        if (countBytes) {
            byteCount = buffer.size
            buffer.clear()
        } else {
            byteCount = 0L
        }
        return byteCount
    }

    companion object {
        val contentType: MediaType =
            "application/x-www-form-urlencoded".toMediaType()
    }

    /**
     * Holds a null charset and two empty lists, with no method that builds a `FormBody`.
     */
    class Builder {
        val charset: Charset? = null
        val names = ArrayList<String>()
        val values = ArrayList<String>()
    }
}
