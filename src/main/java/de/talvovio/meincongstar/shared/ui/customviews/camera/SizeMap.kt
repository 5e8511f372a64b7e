/*
 * Groups sizes by aspect ratio. add reuses the first existing key whose matches accepts the size,
 * or else creates a key from its dimensions. The size then goes into that key's TreeSet, which
 * sorts ascending by area and drops entries of equal area.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import java.util.SortedSet
import java.util.TreeSet

/**
 * Collection of [Size]s arranged into a map, indexed by [AspectRatio].
 */
class SizeMap {

    private val ratios = hashMapOf<AspectRatio, SortedSet<Size>>()

    fun add(size: Size) {
        var ratio = ratios.keys.firstOrNull { it.matches(size) }
        if (ratio == null) {
            ratio = AspectRatio.of(size.width, size.height)
        }
        ratios.getOrPut(ratio) { TreeSet<Size>() }
            .add(size)
    }

    fun clear() {
        ratios.clear()
    }

    fun isEmpty(): Boolean {
        return ratios.isEmpty()
    }

    fun getRatios() = ratios.keys

    fun getSizes(ratio: AspectRatio): SortedSet<Size>? = ratios[ratio]
}
