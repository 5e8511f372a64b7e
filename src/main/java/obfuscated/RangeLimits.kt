/*
 * Holds three limits: base from the constructor, and min and max created with null values.
 */
package obfuscated

class RangeLimits(
    baseValue: String
) : RangeProvider {

    val base = LimitValue(baseValue, "base")
    val min = LimitValue(null, "min")
    val max = LimitValue(null, "max")

}
