/*
 * A two-argument function type, called with invoke syntax, that returns R.
 */
package obfuscated

interface BinaryFunction<P1, P2, out R> : TypedFunction<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
