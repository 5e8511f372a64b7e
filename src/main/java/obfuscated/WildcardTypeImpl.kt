package obfuscated

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class WildcardTypeImpl(
    val upperBound: Type?,
    val lowerBound: Type?
) : WildcardType, Type {
    /**
     * Returns the upper bound of this wildcard, or `kotlin.Any` if no upper bound was given.
     */
    override fun getUpperBounds(): Array<Type> = upperBound?.let { arrayOf(it) } ?: arrayOf(Any::class.java)

    /**
     * Returns the lower bound of this wildcard, or a zero length array if no lower bound was given.
     */
    override fun getLowerBounds(): Array<Type> = lowerBound?.let { arrayOf(it) } ?: arrayOf()

    /**
     * A lower bound always takes precedence. A null upper bound or Object prints as "?", so STAR
     * prints "?".
     */
    override fun getTypeName(): String = when {
        lowerBound != null -> "? super ${kotlin.reflect.a.a(lowerBound)}"
        upperBound == null || upperBound == Object::class.java -> "?"
        else -> "? extends ${kotlin.reflect.a.a(upperBound)}"
    }

    /**
     * Both this and equals use the default-filled arrays, so a null upper bound and an explicit
     * Object upper bound are equal. Equality holds against any WildcardType implementation with
     * the same bounds.
     */
    override fun hashCode(): Int = upperBounds.contentHashCode() xor lowerBounds.contentHashCode()

    override fun equals(other: Any?): Boolean =
        other is WildcardType &&
                upperBounds.contentEquals(other.upperBounds) &&
                lowerBounds.contentEquals(other.lowerBounds)

    override fun toString(): String = typeName

    companion object {
        /**
         * No bounds: getUpperBounds gives [Object] and getLowerBounds gives an empty array.
         */
        val STAR: WildcardTypeImpl = WildcardTypeImpl(null, null)
    }
}
