/*
 * Gets each ordering by passing o2's selected key to ValueComparisons.compare before o1's.
 */
package obfuscated

import java.util.Comparator

// Orders items by descending key.
class KeyComparator<T>(
    val getter: KeySelector
) : Comparator<KeyedItem> {
    override fun compare(o1: KeyedItem, o2: KeyedItem) = ValueComparisons.compare(
        getter.select(o2.key),
        getter.select(o1.key)
    )
}
