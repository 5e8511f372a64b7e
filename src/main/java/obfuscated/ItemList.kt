/*
 * Wraps each ListSource entry in a SizedItem sharing one main-axis and cross-axis extent, built
 * once.
 */
package obfuscated

class ItemList2(
    mainAxisExtent: Float,
    crossAxisExtent: Float,
    items: ListSource,
) : ItemProvider {

    val items = (0 until items.size).map {
        SizedItem(
            mainAxisExtent = mainAxisExtent,
            crossAxisExtent = crossAxisExtent,
            source = items[it]
        )
    }

    /**
     * An index outside 0 until size throws IndexOutOfBoundsException.
     */
    override fun get(index: Int): FloatAnimationSpec = items[index]

}
