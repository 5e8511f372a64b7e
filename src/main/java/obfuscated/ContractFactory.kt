/*
 * Declares creating a PersistentLocalMap from one key and value holder, or through a builder.
 */
package obfuscated

interface ContractFactory : KeyedFactory<ValueKey<Any>, ValueHolderBase<out Any>>, LayoutDirection2 {

    fun create(
        key: ValueKey<Any>,
        value: ValueHolderBase<out Any>
    ): PersistentLocalMap

    fun builder(): PersistentLocalMap.Builder
}
