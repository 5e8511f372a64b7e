/*
 * Holds a fixed value in a data class that implements ValueHolderBase.
 */
package obfuscated

data class StaticValueHolder<T>(
    override val value: T,
) : ValueHolderBase<T>
