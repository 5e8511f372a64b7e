/*
 * Matcher that treats two values as equal only when they are the same instance. Its reset does
 * nothing.
 */
package obfuscated

internal object ReferentialEqualityPolicy : Matcher<Any?> {
    override fun reset() {}

    override fun matches(a: Any?, b: Any?): Boolean = a === b

    override fun toString(): String = "ReferentialEqualityPolicy"
}
