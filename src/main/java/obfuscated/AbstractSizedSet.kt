/*
 * A set whose size is recomputed by calling computeSize on every read.
 */
package obfuscated

abstract class AbstractSizedSet<E> : java.util.AbstractSet<E>() {
    abstract fun computeSize(): Int

    final override val size: Int
        get() = computeSize()
}
