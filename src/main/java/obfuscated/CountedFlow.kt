package obfuscated

interface CountedFlow<T> {
    /**
     * The returned iterable is expected to yield as many items as count reports.
     */
    fun flow(): TypedIterable<T>

    /**
     * Returns the amount of items.
     */
    val count: Int
}
