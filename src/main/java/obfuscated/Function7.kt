package obfuscated

/**
 * A function that takes 7 arguments.
 */
public interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : ms1<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7): R
}
