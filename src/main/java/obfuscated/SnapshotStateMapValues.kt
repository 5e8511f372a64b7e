/*
 * Mutable values view over a SnapshotStateMap that supports removing by value but not adding. A
 * single removal goes through the map's own remove. removeAll and retainAll instead build a new
 * persistent map from the current record and commit it in an optimistic loop. The loop retries
 * whenever another writer has bumped the modification count between the read and the write.
 */
package obfuscated

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.writableRecord

internal class SnapshotStateMapValues<K, V>(map: SnapshotStateMap<K, V>) : AbstractSnapshotValues<K, V>(map) {
    /**
     * Adding through a values view is rejected because a value carries no key.
     */
    override fun add(element: V): Boolean {
        throwUnsupported()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throwUnsupported()
    }

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override fun containsAll(elements: Collection<V>): Boolean {
        return elements.all { contains(it) }
    }

    override fun iterator(): MutableIterator<V> {
        // Iteration reads the entries of the readable record for the current snapshot.
        val iterator = map.readable.map.entries.iterator()
        return SnapshotValuesIterator(map, iterator)
    }

    override fun remove(element: V): Boolean {
        // Only the first entry holding the value is removed: with {a=1, b=1}, remove(1) drops one
        // key and keeps the other.
        val entry = map.entries.find { it.value == element } ?: return false
        map.remove(entry.key)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // A set gives constant-time lookups, and duplicates in elements change nothing.
        val elementSet = elements.toSet()
        var removed = false
        while (true) {
            // Take the current map and its modification count under the map lock
            val (oldMap, currentModification) = synchronized(sync) {
                @Suppress("UNCHECKED_CAST")
                val current = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                current.map to current.modification
            }
            val builder = oldMap.builder()
            for (entry in map.entries) {
                if (entry.value in elementSet) {
                    builder.remove(entry.key)
                    removed = true
                }
            }
            val newMap = builder.build()
            // If no key was dropped, the map is left untouched and no write is recorded.
            if (newMap == oldMap) return removed
            @Suppress("UNCHECKED_CAST")
            val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var updated = false
            // The writable record is taken for the current snapshot while holding the global lock.
            val snapshot = synchronized(lock) {
                Snapshot.current.also { snapshot ->
                    val writable = record.writableRecord(map, snapshot)
                    // Only apply the new map if nobody else changed it in the meantime
                    synchronized(sync) {
                        // If the count has moved since the read, the new map is discarded and the
                        // loop starts over from the latest map.
                        if (writable.modification == currentModification) {
                            writable.map = newMap
                            writable.modification++
                            updated = true
                        }
                    }
                }
            }
            notifyWrite(snapshot, map)
            if (updated) return removed
        }
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        val elementSet = elements.toSet()
        var removed = false
        while (true) {
            // Take the current map and its modification count under the map lock
            val (oldMap, currentModification) = synchronized(sync) {
                @Suppress("UNCHECKED_CAST")
                val current = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                current.map to current.modification
            }
            val builder = oldMap.builder()
            for (entry in map.entries) {
                // Only listed values are kept: {a=1, b=2, c=3} with retainAll([2]) removes a and c
                // and returns true. An empty collection clears the map.
                if (entry.value !in elementSet) {
                    builder.remove(entry.key)
                    removed = true
                }
            }
            val newMap = builder.build()
            if (newMap == oldMap) return removed
            @Suppress("UNCHECKED_CAST")
            val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var updated = false
            val snapshot = synchronized(lock) {
                Snapshot.current.also { snapshot ->
                    val writable = record.writableRecord(map, snapshot)
                    // Only apply the new map if nobody else changed it in the meantime
                    synchronized(sync) {
                        if (writable.modification == currentModification) {
                            writable.map = newMap
                            writable.modification++
                            updated = true
                        }
                    }
                }
            }
            notifyWrite(snapshot, map)
            if (updated) return removed
        }
    }
}
