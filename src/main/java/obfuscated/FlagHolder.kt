/*
 * Holds bit flags in an atomic integer so they can be tested and set across threads; its combine
 * returns null.
 */
package obfuscated

import androidx.compose.runtime.AtomicInt

public abstract class FlagHolder : ValueMapper {
    @JvmField
    public val flags: AtomicInt = AtomicInt(0)

    public constructor() : super()

    override fun combine(firstContext: Value, secondContext: Value, key: Value): Value? {
        return null
    }

    public fun isFlagSet(value: Int): Boolean {
        return flags.get() and value != 0
    }

    public fun setFlag(value: Int) {
        // Retries until the bits are already present or a compare-and-set from the value just read
        // succeeds, so concurrent setters never lose each other's bits.
        while (true) {
            val backing = flags
            val currentFlags = backing.get()
            if (currentFlags and value != 0) {
                return
            }
            val desiredFlags = currentFlags or value

            // CAS so we're sure about our modification even with concurrency
            if (backing.compareAndSet(currentFlags, desiredFlags)) {
                return
            }
        }
    }
}
