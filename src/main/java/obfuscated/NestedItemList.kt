package obfuscated

/**
 * A list of items that may itself contain nested [NestedItemList]s.
 */
class NestedItemList {

    val color: Int = 0

    var children: ArrayList<Any>? = null

    /**
     * Returns the innermost last nested list, or this list if it has no nested list.
     */
    fun deepest(): NestedItemList {
        // Only the last nested child is followed, and with no nested child this list is returned.
        children
                ?.findLast { it is NestedItemList }
                ?.let { (it as? NestedItemList)?.deepest() }
                ?.let { return it }
        return this
    }

    /**
     * <p>Returns whether element is in children or in children of nested NestedItemList</p>
     * <p>true: the element is in this list or in this nested list</p>
     * <p>false: The element is not in this list and not in any nested lists</p>
     * @param location Location that might be in list
     * @return true if the element is in this List or nested lists else false
     */
    operator fun contains(location:Location):Boolean {
        // Equality is decided by ==, and nested lists are searched depth-first in order.
        children?.forEach {
            if (it == location) {
                // found the element in a direct child
                return true
            }
            if (it is NestedItemList && it.contains(location)) {
                //found the element in a nested child
                return true
            }
        }
        // found no such element
        return false
    }

    /**
     * <p>Removes an element from the list of children or the nested lists of children</p>
     * <p>This function removes empty lists as well</p>
     *
     * @param location Location to remove
     * @return false if the children list became empty, true otherwise
     */
    fun remove(location:Location):Boolean {
        children?.let { list ->
            val i = list.listIterator(list.size)
            while (i.hasPrevious()) {
                when (val item = i.previous()) {
                    is Location -> {
                        if (item == location) i.remove()
                    }
                    is NestedItemList -> {
                        // A nested list reports false once emptied, so it is dropped here.
                        if (!item.remove(location)) {
                            // There aren't anymore items in the nested list
                            // -> remove the nested list
                            i.remove()
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                // Null children read as empty, and a later call on this list returns true.
                children = null
                return false
            } else return true
        }
        // With children already null, the result is true, so only the emptying call reports false.
        return true
    }
}

/**
 * Scans from the end and returns null for an empty list or no match.
 */
internal inline fun <T> List<T>.findLast(predicate: (T) -> Boolean): T? {
    for (i in indices.reversed()) {
        val item = this[i]
        if (predicate(item)) return item
    }
    return null
}
