package obfuscated

public interface InputScope : DensityScope {
    /** Runs [block] with a [Scope3] receiver and returns its result. */
    public suspend fun <R> scoped(block: suspend Scope3.() -> R): R

    public val viewConfiguration: AnimationTiming

    /**
     * Returns the current time as a Long in nanoseconds.
     */
    public fun getTimeNanos(): Long

}
