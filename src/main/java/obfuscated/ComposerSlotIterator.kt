/*
 * Walks indices from index up to end, returning slotTable.c_3 at slotTable.g(index); past end,
 * next returns null instead of throwing.
 */
package obfuscated

internal class ComposerSlotIterator(
    var index: Int,
    val end: Int,
    val slotTable: androidx.compose.runtime.n
) : Iterator<Any?> {
    override fun hasNext(): Boolean = index < end

    override fun next(): Any? = if (hasNext()) slotTable.c_3[slotTable.g(index++)] else null
}
