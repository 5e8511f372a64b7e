/*
 * Builds a GeneratorIterator and sets its next step to what CoroutineStarter.create returns for
 * the iterator and the block.
 */
package obfuscated

public object FlowFactory {
    public fun create(block: BinaryFunction<*, *>): GeneratorIterator<Any?> {
        val iterator = GeneratorIterator<Any?>()
        iterator.nextStep = CoroutineStarter.create(iterator, iterator, block)
        return iterator
    }
}
