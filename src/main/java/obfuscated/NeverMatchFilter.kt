/*
 * A ValidationRule whose matches returns false for every source and data value.
 */
package obfuscated

internal class NeverMatchFilter(applicableHandles: Set<Any?>, extractor: (Any?, Any?) -> Any?) :
    ValidationRule<Any?>(applicableHandles, extractor) {

    override fun matches(source: ObservableState<Any?>, data: Any?): Boolean = false
}
