/*
 * Extends ValueProperty and nests Bound, which only extends FunctionFlags and adds no members.
 */
package obfuscated

interface Bounded<V> : ValueProperty<V> {

    interface Bound<V> : FunctionFlags<V>

}
