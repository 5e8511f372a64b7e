/*
 * Gathers unrelated helpers in one singleton: shared marker constants, set and collection helpers,
 * IPv6 parsing and host canonicalisation, database cursor column lookup, duration formatting, and
 * type-annotation and reflection helpers. The methods keep nothing between calls, so each works
 * only on its arguments and the constants. canonicalizeHost sends any host containing a colon
 * through parseIpv6Address and rebuilds the text from the returned bytes. getColumnIndexOrThrow
 * wraps findColumnIndex with an error message. The constants are built once, when the object is
 * first used, and handed out as shared instances.
 */
package obfuscated

import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.text.h
import androidx.lifecycle.j
import androidx.lifecycle.m
import java.net.IDN
import java.net.InetAddress
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.builtins.a
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.d
import kotlin.reflect.jvm.internal.impl.types.n
import kotlinx.coroutines.sync.MutexImpl
import okio.SegmentedByteString

object CoreUtils : Callback3 {
    /**
     * Zero-length array shared by callers that need an empty array, so none has to allocate one.
     */
    @JvmField
    val EMPTY_ENTRIES: Array<Continuation<*>?> = arrayOfNulls<Continuation<*>>(0)

    @JvmField
    val DISABLED_LOCK: ConstantState = ConstantState(false)

    /**
     * The five StateCode markers are all built with the same first argument and differ only in the
     * name string.
     */
    @JvmField
    val CONDITION_FALSE: StateCode = StateCode(5, "CONDITION_FALSE")

    @JvmField
    val NO_OWNER: StateCode = StateCode(5, "NO_OWNER")

    @JvmField
    val NULL_STATE: StateCode = StateCode(5, "NULL")

    @JvmField
    val UNINITIALIZED: StateCode = StateCode(5, "UNINITIALIZED")

    @JvmField
    val DONE: StateCode = StateCode(5, "DONE")

    @JvmField
    val INVALID_STATE_CODE: ErrorCode2 = ErrorCode2(1000)

    @JvmField
    val ILLEGAL_STATE_CODE: ErrorCode2 = ErrorCode2(1007)

    /**
     * Uses the same number as CLOSED_CODE, so the two cannot be told apart by the number alone.
     */
    @JvmField
    val CANCELLED_CODE: ErrorCode2 = ErrorCode2(1008)

    @JvmField
    val ILLEGAL_ARGUMENT_CODE: ErrorCode2 = ErrorCode2(1002)

    @JvmField
    val CLOSED_CODE: ErrorCode2 = ErrorCode2(1008)

    @JvmField
    val EMPTY_SEGMENTS: SegmentSet =
        SegmentSet(0, LongArray(0), arrayOfNulls<Any>(0))

    override fun onResult(result: TaskResult<*>): Any? {
        return null
    }

    /**
     * Removes from set every element of collection and returns true if set changed. A Wrapper is
     * first replaced by its elements. When the other side is a Set larger than set, it walks set
     * and asks the other set about each entry, so the work follows the smaller size: with a set of
     * 3 and a Set of 10 that is 3 lookups instead of 10 removals.
     */
    public fun removeAllFrom(set: MutableSet<Any?>, collection: Collection<*>): Boolean {
        val unboxed = if (collection is Wrapper<*>) collection.elements() else collection
        var changed = false
        if (unboxed is Set<*> && unboxed.size > set.size) {
            val it = set.iterator()
            while (it.hasNext()) {
                if (unboxed.contains(it.next())) {
                    it.remove()
                    changed = true
                }
            }
            return changed
        }
        for (element in unboxed) {
            // remove is called before the OR so it still runs for every element after an earlier
            // hit.
            changed = set.remove(element) || changed
        }
        return changed
    }

    public fun newMutex(): MutexImpl {
        return MutexImpl(false)
    }

    public fun logFine(
        logger: Logger2,
        tag: LogTag,
        message: String
    ) {
        // The message is left-aligned and padded to 22 characters so the logger tags line up;
        // "start" gets 17 trailing spaces before ": ".
        LogLevel.logger.fine(tag.name + " " + String.format("%-22s", message) + ": " + logger.tag)
    }

    public fun isSameClass(first: Any, second: Any): Boolean {
        // Compares runtime classes, so an instance of a subclass does not match an instance of its
        // parent.
        return first.javaClass == second.javaClass
    }

    public fun failureOf(exception: Throwable): Result<Nothing> {
        return Result.failure(exception)
    }

    /**
     * Parses host from start up to end as IPv6 text into 16 bytes, returning null on any malformed
     * input. b is the next byte to write, pointerToCompress is the byte offset where the groups
     * after "::" begin, and groupOffset is the first character of the current group. Each group of
     * one to four hex digits goes into two bytes, high byte first, and a dotted IPv4 tail fills
     * the last four bytes.
     */
    public fun parseIpv6Address(
        start: Int,
        end: Int,
        host: String
    ): InetAddress? {
        val address = ByteArray(16)
        var b: Int = 0
        var pointerToCompress: Int = -1
        var groupOffset: Int = -1
        var pos: Int = start
        while (pos < end) {
            if (b == 16) {
                return null
            }

            if (pos + 2 <= end && StringUtils.startsWithAt(pos, host, "::", false)) {
                if (pointerToCompress != -1) {
                    return null
                }

                // The "::" stands for at least one zero group, so b skips two bytes that stay
                // zero.
                b += 2
                pointerToCompress = b
                // A trailing "::" ends parsing and leaves the rest to the zero fill.
                if (pos + 2 == end) {
                    break
                }
                groupOffset = pos + 2
            } else {
                // Every group except the first must follow a ':' separator; a '.' instead starts
                // an IPv4 tail, and anything else is rejected.
                if (b != 0) {
                    if (!StringUtils.startsWithAt(pos, host, ":", false)) {
                        if (StringUtils.startsWithAt(pos, host, ".", false)) {
                            // An embedded IPv4 address fills the last two groups.
                            var j: Int = b - 2
                            // j starts at the two bytes just written for the previous group, whose
                            // digits were read as hex but are really the first IPv4 octet, so the
                            // octets overwrite them.
                            val dotCount: Int = j
                            var i2: Int = groupOffset
                            while (i2 < end) {
                                if (j == 16) {
                                    return null
                                }

                                if (j != dotCount) {
                                    if (host[i2] != '.') {
                                        return null
                                    }

                                    i2++
                                }

                                var partValue = 0
                                var i3 = i2
                                while (i3 < end) {
                                    val c = host[i3]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // Rejects leading zeros such as "01", while a lone "0" passes.
                                    if (partValue == 0 && i2 != i3) {
                                        return null
                                    }
                                    partValue = partValue * 10 + (c - '0')
                                    if (partValue > 255) {
                                        return null
                                    }

                                    i3++
                                }

                                if (i3 - i2 == 0) {
                                    return null
                                }

                                address[j] = partValue.toByte()
                                j++
                                i2 = i3
                            }
                            // Exactly four octets leave j two bytes past b; any other count falls
                            // through to the null below.
                            if (j == b + 2) {
                                b += 2
                                break
                            }
                        }
                        return null
                    }

                    pos++
                }
                groupOffset = pos
            }

            pos = groupOffset

            var groupValue: Int = 0
            while (pos < end) {
                val hexDigit = HexUtils.hexDigitValue(host[pos])
                if (hexDigit == -1) {
                    break
                }

                groupValue = (groupValue shl 4) + hexDigit
                pos++
            }

            val groupSize = pos - groupOffset
            // A group needs one to four hex digits, so "12345" fails.
            if (groupSize == 0 || groupSize > 4) {
                return null
            }

            address[b] = (groupValue ushr 8 and 0xFF).toByte()
            address[b + 1] = (groupValue and 0xFF).toByte()
            b += 2
        }

        if (b != 16) {
            // Fewer than eight groups are valid only with a "::" to expand.
            if (pointerToCompress == -1) {
                return null
            }

            // Move the groups after "::" to the end and zero-fill the gap.
            val segmentLength: Int = b - pointerToCompress
            // For "1::2", b ends at 6 and pointerToCompress at 4, so bytes 4 and 5 move to 14 and
            // 15, and bytes 4 to 13 are zeroed.
            address.copyInto(
                address,
                16 - segmentLength,
                pointerToCompress,
                pointerToCompress + segmentLength
            )
            address.fill(0.toByte(), pointerToCompress, 16 - b + pointerToCompress)
        }

        return InetAddress.getByAddress(address)
    }

    /**
     * Returns a wrapper for the first annotation whose class, passed through ReflectClassUtilKt.a
     * and then b(), equals fqName, or null when none matches or the array is empty.
     */
    public fun findAnnotation(
        annotations: Array<Annotation>,
        fqName: LanguageTag
    ): AnnotationWrapper? {
        for (annotation in annotations) {
            if (ReflectClassUtilKt.a(
                    AnnotationUtils.toJavaClass(AnnotationUtils.annotationClassOf(annotation))
                ).b() == fqName
            ) {
                return AnnotationWrapper(annotation)
            }
        }
        return null
    }

    public fun formatDuration(duration: Long): String {
        val value: String
        // Durations are in nanoseconds and rounded half away from zero: negatives subtract half a
        // unit and positives add it. Each bound sits half a unit below 1000, so a value that would
        // round to 1000 moves up a unit: 999_499 gives "999 µs" and 999_500 gives "1 ms".
        if (duration <= -999500000) {
            value = "${((duration - 500000000) / 1000000000)} s "
        } else if (duration <= -999500) {
            value = "${((duration - 500000) / 1000000)} ms"
        } else if (duration <= 0) {
            value = "${((duration - 500) / 1000)} \u00b5s"
        } else if (duration < 999500) {
            value = "${((duration + 500) / 1000)} \u00b5s"
        } else if (duration < 999500000) {
            value = "${((duration + 500000) / 1000000)} ms"
        } else {
            value = "${((duration + 500000000) / 1000000000)} s "
        }
        // Right-aligns the text in at least six characters, and the seconds text carries a
        // trailing space to match the width of "ms".
        return String.format("%6s", value)
    }

    public fun toAnnotationList(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> {
        val destination = ArrayList<AnnotationWrapper>(annotations.size)
        for (annotation in annotations) {
            destination.add(AnnotationWrapper(annotation))
        }
        return destination
    }

    public fun findColumnIndex(cursor: Cursor, name: String): Int {
        // Tries the plain name, then the backtick-quoted name, and returns -1 if neither matches
        // and the fallback below does not apply.
        var index = cursor.getColumnIndex(name)
        if (index >= 0) {
            return index
        }
        val wrappedName = "`$name`"
        index = cursor.getColumnIndex(wrappedName)
        if (index >= 0) {
            return index
        }
        if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
            val suffix = ".$name"
            val quotedSuffix = "." + name + '`'
            val columnNames = cursor.columnNames
            // Older SQLite versions may report columns prefixed with their table name.
            var matchedIndex = -1
            for (i in columnNames.indices) {
                val col = columnNames[i]
                // Skips names too short to hold a table prefix, a dot and name, so for "id" a
                // column needs at least four characters, as in "t.id".
                if (col.length < name.length + 2) continue
                if (StringUtils.endsWith(col, suffix) || (col[0] == '`' && StringUtils.endsWith(col, quotedSuffix))) {
                    matchedIndex = i
                    break
                }
            }
            return matchedIndex
        }
        return -1
    }

    /**
     * When collecting the column names itself throws, it logs that and reports "unknown" so the
     * missing-column error still surfaces.
     */
    public fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        val index = findColumnIndex(cursor, name)
        if (index >= 0) {
            return index
        }
        val availableColumns = try {
            cursor.columnNames.joinToString(separator = ", ")
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }

        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    public fun identityHexString(value: Any?): String {
        return Integer.toHexString(System.identityHashCode(value))
    }

    public fun getLifecycleOf(owner: LifecycleOwner): j {
        return m.a(owner.getLifecycle())
    }

    public fun getOffsetInAxis(state: ScrollState2): Int {
        // packedOffset holds two 32-bit values: vertical takes the low half and horizontal the
        // high half, so for (3 shl 32) or 7 they give 7 and 3.
        val position = if (state.getOrientation() == Orientation.Vertical) {
            val packed = state.packedOffset
            packed and 0xFFFFFFFFL
        } else {
            val packed = state.packedOffset
            packed shr 32
        }
        return position.toInt()
    }

    public fun isBuiltinCollectionType(builtIns: a, descriptor: ResolveResult): Boolean {
        // Only a class descriptor can match, and then only if the safeName of its
        // DescriptorUtilsKt.f result is in a.b.
        if (TypeUtils.isClass(descriptor)) {
            val set = a.b
            val fqName = DescriptorUtilsKt.f(descriptor)
            if (set.contains(fqName?.safeName())) {
                return true
            }
        }
        return false
    }

    public fun <T> immutableListOf(vararg elements: T): PersistentList<T> {
        return SmallList.EMPTY.addAll(ArrayUtils.asList(elements))
    }

    public fun replaceAnnotations(
        attributes: n,
        newAnnotations: Annotations
    ): n {
        var result: n = attributes
        if (d.a(result) === newAnnotations) {
            return result
        }
        val removed: TypeAnnotation? = d.b.a(result, d.a_4[0]) as TypeAnnotation?

        if (removed != null) {
            result = if (result.isEmpty()) {
                result
            } else {
                val original = result.a

                val filtered = original.filter { it != removed }
                if (filtered.size == original.f()) {
                    result
                } else {
                    n.a.c(filtered)
                }
            } ?: result
        }
        if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
            return result
        }
        val annotation = TypeAnnotation(newAnnotations)

        if (result.a.get(n.a.b(annotation.key)) == null) {
            result = if (result.isEmpty()) {
                n(StringEscaper.singletonList(annotation))
            } else {
                n.a.c(result.toList() + annotation)
            }
        }
        return result
    }

    /**
     * Binary search for pos+1 among the running end offsets at the start of directory. With
     * segment sizes 3 and 5 the offsets are 3 and 8, so pos 2 maps to segment 0 and pos 3 to
     * segment 1.
     */
    public fun segmentIndexFor(string: SegmentedByteString, pos: Int): Int {
        val target = pos + 1

        val segmentCount = string.segments.size
        val array = string.directory
        var min = 0
        var max = segmentCount - 1

        while (min <= max) {
            val mid = (min + max) ushr 1
            val midVal = array[mid]
            when {
                midVal < target -> min = mid + 1
                midVal > target -> max = mid - 1
                else -> {
                    min = mid
                    break
                }
            }
        }
        return if (min < 0) min.inv() else min
    }

    public fun throwOnFailure(result: Result<*>) {
        val exception = result.exceptionOrNull()
        if (exception != null) {
            throw exception
        }
    }

    /**
     * Returns a canonical host, or null if invalid. Text with a colon is parsed as IPv6, with
     * enclosing brackets stripped, and written back with the longest run of at least two zero
     * groups as "::", the first such run winning ties. For 1:0:0:0:0:0:0:2 the six zero groups
     * become the "::" between the first and last group.
     */
    public fun canonicalizeHost(host: String): String? {
        if (host.contains(":")) {
            val inetByAddress: InetAddress? =
                if (StringUtils.startsWith(host, "[", false) && StringUtils.endsWith(host, "]")) {
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                }
            if (inetByAddress == null) {
                return null
            }
            val address = inetByAddress.address
            if (address.size == 16) {
                // Find the longest run of zero groups, which is written as "::".
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < address.size) {
                    var j = i
                    while (j < 16 && address[j].toInt() == 0 && address[j + 1].toInt() == 0) {
                        j += 2
                    }
                    val length = j - i
                    if (length > longestRunLength && length >= 4) {
                        longestRunOffset = i
                        longestRunLength = length
                    }
                    i = j + 2
                }
                val buffer = Buffer()
                var pos = 0
                while (pos < address.size) {
                    if (pos == longestRunOffset) {
                        buffer.writeByte(58)
                        pos += longestRunLength
                        if (pos == 16) {
                            buffer.writeByte(58)
                        }
                    } else {
                        if (pos > 0) {
                            buffer.writeByte(58)
                        }
                        buffer.writeHexShort(((address[pos].toInt() and 255) shl 8) or (address[pos + 1].toInt() and 255))
                        pos += 2
                    }
                }
                return buffer.readUtf8()
            }
            if (address.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$host'")
            }
            // An IPv4-mapped address comes back from getByAddress as four bytes and is printed in
            // dotted form.
            return inetByAddress.hostAddress
        }
        try {
            // Locale.US keeps lowercasing independent of the device locale; IDN.toASCII throws
            // IllegalArgumentException on invalid input, which yields null.
            val asciiHost = IDN.toASCII(host).lowercase(Locale.US)
            if (asciiHost.isEmpty()) {
                return null
            }
            for (c in asciiHost) {
                if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }
            return asciiHost
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    public fun toStringSafe(continuation: Continuation<*>): String {
        if (continuation is Handle3) {
            return continuation.toString()
        }
        val result: Result<String> = try {
            // If the continuation's toString throws, falls back to the class name with the
            // identity hash.
            Result.success("$continuation@${identityHexString(continuation)}")
        } catch (throwable: Throwable) {
            failureOf(throwable)
        }
        return if (result.exceptionOrNull() != null) {
            "${continuation.javaClass.name}@${identityHexString(continuation)}"
        } else {
            result.getOrThrow()
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun toImmutableList(iterable: Iterable<Any?>): ImmutableCollection<Any?> {
        // Checks run from cheapest to costliest: an immutable input is returned as is, a builder
        // is built, a Collection is added in one call, and only other iterables are walked element
        // by element.
        if (iterable is ImmutableCollection<*>) {
            return iterable as ImmutableCollection<Any?>
        }

        if (iterable is PersistentList<*>) {
            return iterable as PersistentList<Any?>
        }

        val fromFastBuilder = if (iterable is PersistentList.Builder<*>) {
            iterable.build() as PersistentList<Any?>?
        } else null

        if (fromFastBuilder != null) {
            return fromFastBuilder
        }

        val empty = SmallList.EMPTY
        if (iterable is Collection<*>) {
            return empty.addAll(iterable as Collection<Any?>)
        }
        val builder = empty.builder()
        CollectionUtils.addAll(iterable, builder)
        return builder.b()
    }

    public fun spreadBits(value: Int): Int {
        // Rearranges the two upper bits of every 3-bit group.
        val middleBits = value and 0x12492492
        val highBits = value and 0x24924924
        return (value and -0x36DB6DB7) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits)
    }

    public fun intersectRange(a: Long, b: Long): Long {
        // Adjusts range a after the text in range b has been removed.
        var start = h.e(a)
        var end = h.d(a)
        if (h.e(b) < h.d(a) && h.e(a) < h.d(b)) {
            if (h.e(b) <= h.e(a) && h.d(a) <= h.d(b)) {
                start = h.e(b)
                end = start
            } else if (h.e(a) <= h.e(b) && h.d(b) <= h.d(a)) {
                end -= h.c(b)
            } else {
                val bStart = h.e(b)
                if (start >= h.d(b) || bStart > start) {
                    end = h.e(b)
                } else {
                    start = h.e(b)
                    end -= h.c(b)
                }
            }
        } else if (end > h.e(b)) {
            start -= h.c(b)
            end -= h.c(b)
        }
        return BorderStroke.pack(start, end)
    }

    public fun setHashCode(set: Set<Any?>): Int {
        // Sums element hashes with null as 0, so the order of elements does not matter, and Int
        // overflow wraps.
        val sum = set.sumOf { it?.hashCode() ?: 0 }
        return sum
    }

    public fun setEquals(set: Set<Any?>, other: Any?): Boolean {
        if (set === other) {
            return true
        }

        if (other !is Set<*>) {
            return false
        }

        // containsAll may throw for sets that refuse null or foreign element types; either
        // exception counts as not equal.
        try {
            return set.size == other.size && set.containsAll(elements = other)
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    }
}
