/*
 * A TypedFunction that is invoked with four typed arguments and returns an R.
 */
package obfuscated

interface QuadFunction<P1, P2, P3, P4, R> : TypedFunction<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
