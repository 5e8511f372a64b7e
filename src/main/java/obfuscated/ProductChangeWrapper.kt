/*
 * Wraps a single sv5 value as its productChangeState property.
 */
package obfuscated

class ProductChangeWrapper(
    val productChangeState: sv5
)
