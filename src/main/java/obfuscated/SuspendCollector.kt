/*
 * Receives values one at a time through a suspending emit call.
 */
package obfuscated

interface SuspendCollector<T> {

    suspend fun emit(value: T)

}
