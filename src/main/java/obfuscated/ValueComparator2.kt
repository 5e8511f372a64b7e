package obfuscated

import java.util.Comparator

// Orders items descending by their position in the sorter.
public class ValueComparator2<T>(public val sorter: ItemOrdering) : Comparator<OrderedItem> {
    /**
     * indexOf gives -1 for keys not in positions, so unknown keys sort after every listed key. For
     * example, with positions [x, y], y sorts before x.
     */
    override fun compare(a: OrderedItem, b: OrderedItem): Int {
        val second = sorter.positions.indexOf(b.key)
        val first = sorter.positions.indexOf(a.key)
        return compareValues(second, first)
    }
}
