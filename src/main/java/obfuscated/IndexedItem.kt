/*
 * Read-only index, size and offset values describing one item.
 */
package obfuscated

interface IndexedItem {
    val index: Int

    val size: Int

    val offset: Int
}
