/*
 * Plain holder of an optional ratio and four flags, compared by identity.
 */
package obfuscated

class ProductFlags(
    val ratio: Double?,
    val hasDiscount: Boolean,
    val addressChecked: Boolean,
    val isPreSelected: Boolean,
    val showVat: Boolean
) {
    companion object;
}
