/*
 * Read-only Collection of LocaleItem that forwards each query to the wrapped list.
 */
package obfuscated

data class LocaleList2(
    val localeList: List<LocaleItem>
) : Collection<LocaleItem> {

    companion object

    /**
     * Captured at construction, so it stays fixed even if the passed list changes later.
     */
    override val size: Int = localeList.size

    override fun contains(element: LocaleItem): Boolean = localeList.contains(element)

    override fun containsAll(elements: Collection<LocaleItem>): Boolean = localeList.containsAll(elements)

    override fun isEmpty(): Boolean = localeList.isEmpty()

    override fun iterator(): Iterator<LocaleItem> = localeList.iterator()

    override fun toString(): String = "LocaleList(localeList=$localeList)"
}
