/*
 * Two helpers pass a LinkedHashSet presized by MapsKt.mapCapacity, together with the elements, to
 * kotlin.collections.b.D. The third returns emptySet() when no elements are given.
 */
package obfuscated

fun <T> buildSet(vararg elements: T): Set<T> {

    val set = LinkedHashSet<T>(MapsKt.mapCapacity(elements.size))
    kotlin.collections.b.D(set, elements)

    return set
}

fun <T> buildLinkedSet(vararg elements: T): LinkedHashSet<T> {

    val set = LinkedHashSet<T>(MapsKt.mapCapacity(elements.size))
    kotlin.collections.b.D(set, elements)
    return set
}

fun <T> setOfOrEmpty(vararg elements: T): Set<T> {

    return if (0 < elements.size) kotlin.collections.b.J(elements) else emptySet()
}
