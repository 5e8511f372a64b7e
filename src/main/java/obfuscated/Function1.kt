package obfuscated

/**
 * Single-argument function type: P1 is contravariant (in) and R is covariant (out).
 */
interface Function1<in P1, out R> : Function<R> {
    /** Call the underlying function. */
    operator fun invoke(p1: P1): R
}
