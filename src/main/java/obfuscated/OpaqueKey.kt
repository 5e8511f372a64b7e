/*
 * Value type wrapping a string key; equality and hash code depend only on that key.
 */
package obfuscated

data class OpaqueKey(val key: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OpaqueKey) {
            return false
        }

        if (key != other.key) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
