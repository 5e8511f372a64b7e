/*
 * Functional interface, usable as a lambda, whose single method returns a ProvidedValue.
 */
package obfuscated

fun interface Provider3<out T : Any> {
    fun provide(): ProvidedValue
}
