package obfuscated

class BlockRunner {
    // Always fails; the block is never run.
    fun <V> runBlock(block: Transformer2<in BlockScope, out V>): V {
        try {
            throw NullPointerException()
        } catch (e: Throwable) {
            // The caught exception is dropped; callers see only a fresh one.
            throw NullPointerException()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
