package obfuscated

public class ValueProvider<T : Any>(
    source: BoundValueSource
) : ValueFactory<T> {
    val source: ValueSource = source

    /**
     * Each call returns a new handle over the same source.
     */
    override fun get(): ValueHandle<T> = ValueHandle(source)
}
