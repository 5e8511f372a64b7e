/*
 * Empty generic sealed root, so its set of subclasses is fixed at compile time.
 */
package obfuscated

sealed class SealedBase<T>
