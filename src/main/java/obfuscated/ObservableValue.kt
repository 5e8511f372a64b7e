/*
 * Value read by get or by calling it, with an editor from edit.
 */
package obfuscated

interface ObservableValue<V> : Bounded<V>, Function0<V> {
    abstract fun get(): V

    abstract fun edit(): ObservableValueEditor<V>

    interface ObservableValueEditor<V> : Bounded.Bound<V>, Function0<V>
}
