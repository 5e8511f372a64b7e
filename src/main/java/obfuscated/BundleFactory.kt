/*
 * Converts key–value pairs into an Android Bundle. Each value's runtime type is checked in a fixed
 * order and the first match picks the typed put call. Arrays of objects are sorted further by
 * their element class through reflection. Any type with no branch makes the call throw
 * IllegalArgumentException naming the type and key.
 */
package obfuscated

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Create a [Bundle] and populate it with the given values. This function accepts [Pair] objects in
 * infix form as parameters:
 *
 * ```
 * val bundle = bundleOf("key1" to value1, "key2" to value2)
 * ```
 *
 * @param pairs The values to populate. Order matters in case multiple pairs have the same key.
 * @return The resulting [Bundle].
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    // Pairs are written in order, so a later pair with a repeated key replaces the earlier one:
    // ("a" to 1, "a" to "x") leaves a CharSequence under "a".
    for (pair in pairs) {
        val key = pair.first
        // The first matching type wins. A Bundle is also Parcelable but takes putBundle, and a
        // String is a CharSequence so it takes putCharSequence.
        when (val value = pair.second) {
            // A null value still creates the key, stored as a null string entry.
            null -> putString(key, null)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Array<*> -> {
                // The runtime element class decides the branch, not the contents:
                // arrayOf<Any>("s") has component type Object, matches no branch and throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence so that an Array<String> is stored as a
                    // string array.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Other element types, such as Integer in an Array<Int>, are stored whole as
                    // one Serializable.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"",
                        )
                    }
                }
            }

            is Serializable -> putSerializable(key, value)
            is IBinder -> {
                BundleUtils.putBinder(this, key, value)
            }
            is Size -> {
                BundleSizeUtils.putSize(this, key, value)
            }
            is SizeF -> {
                BundleSizeUtils.putSizeF(this, key, value)
            }

            else -> {
                val valueType = value::class.java.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}
