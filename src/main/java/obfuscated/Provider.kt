package obfuscated

/**
 * Supplies a value of type [T] each time [get] is called; what [DependencyInjector] keeps per key.
 */
fun interface Provider<out T> {
    fun get(): T
}
