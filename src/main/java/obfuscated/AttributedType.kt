/*
 * Wraps a delegate type and reports its own attributes rather than the delegate's.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.n

class AttributedType(
    delegate: ExpressionType,
    @JvmField val attributes: n
) : DelegatedType(delegate) {
    override fun getAttributes(): n = attributes

    /**
     * Swapping the delegate keeps this same attributes value.
     */
    override fun withDelegate(delegate: ExpressionType): DelegatingType =
        AttributedType(delegate, attributes)
}
