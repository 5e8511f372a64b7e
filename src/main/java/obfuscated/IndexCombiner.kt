package obfuscated

/**
 * Strategy for combining indexes into an integer.
 */
interface IndexCombiner {
    /**
     * Combines two integers and return a single integer.
     */
    fun combine(rowIndex: Int, columnIndex: Int): Int

    /**
     * This empty companion lets extensions be declared on IndexCombiner.Companion.
     */
    companion object
}
