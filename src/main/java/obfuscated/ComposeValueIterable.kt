package obfuscated

internal class ComposeValueIterable(
    private val composer: androidx.compose.runtime.m,
    private val slots: NestedItemList
) : Iterable<Any?> {

    init {
        // Read only for their side effects; the values are not kept.
        val depth = slots.depth
        val emptyPath = emptyList<Any?>()
    }

    /**
     * Each call creates a new iterator, so the values can be traversed more than once.
     */
    override fun iterator(): Iterator<Any?> {
        return ComposeValueIterator(composer, slots)
    }
}
