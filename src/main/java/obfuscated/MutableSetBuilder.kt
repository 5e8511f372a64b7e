/*
 * Scope that takes elements and then produces its result through build.
 */
package obfuscated

interface MutableSetBuilder<T> : BaseScope, ElementReceiver<T> {
    fun build(): BuildOutput
}
