/*
 * SMS usage record with optional contingent, estimated and used counts, plus an update timestamp.
 * It overrides `hashCode` and `toString`, and keeps the generated `equals`.
 */
package obfuscated

import java.time.ZonedDateTime

data class SmsConsumption(
    val contingent: ContingentInfo?,
    val estimated: Int?,
    val used: Int?,
    val lastUpdated: ZonedDateTime
) {
    /**
     * Mixes all four properties with multiplier 31, counting nulls as 0. Every property `equals`
     * compares is included, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = lastUpdated.hashCode()
        result = result * 31 + (estimated?.hashCode() ?: 0)
        result = result * 31 + (used?.hashCode() ?: 0)
        result = result * 31 + (contingent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SmsConsumption(lastUpdated=$lastUpdated, estimated=$estimated, used=$used, contingent=$contingent)"
}
