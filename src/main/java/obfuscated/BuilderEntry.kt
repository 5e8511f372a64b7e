/*
 * Map entry copied from an iterator's last returned entry, whose setValue writes through to that
 * iterator's map.
 */
package obfuscated

import java.util.ConcurrentModificationException

internal class BuilderEntry<K, V>(private val builder: MapIterator<K, V>) : MutableMap.MutableEntry<K, V> {
    override val key: K
    override var value: V

    override fun setValue(newValue: V): V {
        if (builder.map.readState().modCount != builder.modCount) throw ConcurrentModificationException()
        val oldValue = value
        builder.map.put(key, newValue)
        // Re-syncing the iterator's count stops its own put from tripping the check above later.
        builder.modCount = builder.map.readState().modCount
        value = newValue
        return oldValue
    }

    init {
        key = builder.lastEntry!!.key
        value = builder.lastEntry!!.value
    }
}
