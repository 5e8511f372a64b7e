/*
 * Acts as a field-less value. Every instance equals every other and all of them share hash code 0.
 * toString prints message and additionalInformationURL as null.
 */
package obfuscated

class ProductChangeNotAllowedInfo {
    override fun equals(other: Any?): Boolean {
        return this === other || other is ProductChangeNotAllowedInfo
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        val value = "ProductChangeNotAllowedInfo(" +
            "message=" +
            null +
            ", " +
            "additionalInformationURL=" +
            null +
            ')'

        return value
    }
}
