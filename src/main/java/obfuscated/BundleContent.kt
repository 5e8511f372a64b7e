/*
 * Gives Bundles equality and hashing by content. Values are compared recursively: nested bundles
 * by their own content, object arrays deeply, primitive arrays element by element, and everything
 * else with ==.
 */
package obfuscated

import android.os.Bundle

/**
 * Compares two bundles by their keys and values (nested bundles and arrays by content); two null
 * bundles are equal.
 */
fun bundleContentEquals(first: Bundle?, second: Bundle?): Boolean {
    if (first === second) return true
    if (first == null || second == null) return false
    // Key sets are compared first because bundleValue returns null both for a missing key and for
    // a key stored with null, so this check is what keeps those two cases apart.
    if (first.keySet() != second.keySet()) return false
    return first.keySet().all { key -> valueEquals(bundleValue(first, key), bundleValue(second, key)) }
}

/**
 * A hash that agrees with [bundleContentEquals].
 */
fun bundleContentHashCode(bundle: Bundle): Int =
    bundle.keySet().sumOf { key -> key.hashCode() xor valueHash(bundleValue(bundle, key)) }

/**
 * Extension forms of the two functions above, for both nullable and non-null receivers.
 */
fun Bundle?.bundleEquals(other: Bundle?): Boolean = bundleContentEquals(this, other)

fun Bundle.bundleHashCode(): Int = bundleContentHashCode(this)

/**
 * Bundle.get(key) is deprecated, but it is the one call that returns a value of any type.
 */
@Suppress("DEPRECATION")
private fun bundleValue(bundle: Bundle, key: String): Any? = bundle.get(key)

/**
 * Primitive arrays need their own branches because == on arrays compares identity. Arrays of
 * different element types, such as an IntArray and a LongArray, fall through to == and compare
 * unequal.
 */
private fun valueEquals(a: Any?, b: Any?): Boolean = when {
    a is Bundle && b is Bundle -> bundleContentEquals(a, b)
    a is Array<*> && b is Array<*> -> a.contentDeepEquals(b)
    a is IntArray && b is IntArray -> a.contentEquals(b)
    a is LongArray && b is LongArray -> a.contentEquals(b)
    a is BooleanArray && b is BooleanArray -> a.contentEquals(b)
    a is ByteArray && b is ByteArray -> a.contentEquals(b)
    a is CharArray && b is CharArray -> a.contentEquals(b)
    a is DoubleArray && b is DoubleArray -> a.contentEquals(b)
    a is FloatArray && b is FloatArray -> a.contentEquals(b)
    a is ShortArray && b is ShortArray -> a.contentEquals(b)
    else -> a == b
}

/**
 * Each branch mirrors one in valueEquals, so values that compare equal also hash equal. The bundle
 * hash sums these per key, which does not depend on the order of the key set.
 */
private fun valueHash(value: Any?): Int = when (value) {
    null -> 0
    is Bundle -> bundleContentHashCode(value)
    is Array<*> -> value.contentDeepHashCode()
    is IntArray -> value.contentHashCode()
    is LongArray -> value.contentHashCode()
    is BooleanArray -> value.contentHashCode()
    is ByteArray -> value.contentHashCode()
    is CharArray -> value.contentHashCode()
    is DoubleArray -> value.contentHashCode()
    is FloatArray -> value.contentHashCode()
    is ShortArray -> value.contentHashCode()
    else -> value.hashCode()
}
