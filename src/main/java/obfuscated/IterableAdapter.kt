/*
 * Iterable whose every iterator call gets a new iterator from FlowFactory.create over source.
 */
package obfuscated

class IterableAdapter(
    val source: BinaryFunction
) : TypedIterable<Any> {
    override fun iterator(): Iterator<Any> = FlowFactory.create(source)
}
