/*
 * Pairs a boolean test on a dispatch item with a method that dispatches it.
 */
package obfuscated

interface Dispatcher {
    fun accept(item: DispatchItem): Boolean

    fun dispatch(item: DispatchItem)
}
