/*
 * Value holder for an optional pager page id. Two instances are equal when their ids are equal,
 * including when both are null; a null id hashes to 0.
 */
package obfuscated

class ModelProperties(val pagerPageId: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelProperties) return false

        if (pagerPageId != other.pagerPageId) return false

        return true
    }

    override fun hashCode(): Int {
        return pagerPageId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ModelProperties(pagerPageId=$pagerPageId)"
    }
}
