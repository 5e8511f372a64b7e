/*
 * Pairs a value with a name; two elements are equal when both match, the value is compared by
 * equals, and a null value hashes as 0.
 */
package obfuscated

class ValueElement(
    val value: Any?,
    val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueElement) return false

        val element = other
        if (this.name != element.name) return false
        if (this.value != element.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * toString lists the name before the value.
     */
    override fun toString(): String {
        return "ValueElement(name=$name, value=$value)"
    }
}
