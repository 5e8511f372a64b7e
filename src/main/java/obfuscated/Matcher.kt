package obfuscated

/**
 * Used to match pairs of objects. Also allows for "resetting" the matcher (preparing the matcher
 * to start over again).
 */
interface Matcher<T> {
    /**
     * Implementations may depend on earlier calls; reset() returns them to the starting state.
     */
    fun matches(t1: T, t2: T): Boolean
    fun reset()
}
