/*
 * Holds one shared empty LongArray; first use also constructs a LongHashSet(0).
 */
package obfuscated

object EmptyLongArrays {
    init {
        LongHashSet(0)
    }

    @JvmField
    val EMPTY_LONG_ARRAY: LongArray = longArrayOf()
}
