/*
 * Base type for suspending emitters that send one value, or every value an iterator yields.
 */
package obfuscated

abstract class Emitter2<T> {
    abstract suspend fun emit(value: T)

    abstract suspend fun emitAll(iterator: Iterator<T>)
}
