/*
 * Filter that leaves every decision to a selection predicate. The dependency set and translator
 * are only passed on to the Filter base class.
 */
package obfuscated

import de.talvovio.meincongstar.features.productchange.configurator.ProductChangeConfiguratorViewModelOld

class ProductChangeFilter(
    translator: Translator,
    private val filter: ProductChangeConfiguratorViewModelOld.SelectionPredicate,
    dependencies: Set<ObservableSource2<*>>
) : Filter<Any?>(dependencies, translator) {

    override fun apply(source: ObservableElement<Any?>, value: Any?): Boolean {
        return filter.apply(source, value)
    }
}
