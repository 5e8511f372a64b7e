/*
 * Walks the HTTP cache's disk snapshots lazily, reading a string from each snapshot's first source
 * and skipping any snapshot whose read throws IOException. hasNext prefetches into nextValue, next
 * hands that value out and sets canRemove, and remove deletes the last returned entry through the
 * underlying iterator.
 */
package obfuscated

import java.io.IOException
import java.util.NoSuchElementException
import okhttp3.internal.cache.DiskLruCache

/**
 * Iterates over the first line read from each cache entry, skipping entries that can't be read.
 */
class SnapshotIterator(cache: HttpCache) : MutableIterator<String> {
    /**
     * The cache is initialized and the snapshot iterator created under the cache's lock, once, at
     * construction.
     */
    val snapshots: CacheSnapshotIterator = synchronized(cache.cache) {
        cache.cache.initialize()
        CacheSnapshotIterator(cache.cache)
    }
    var nextValue: String? = null
    var canRemove = false

    override fun hasNext(): Boolean {
        // A prefetched value is kept until next() takes it, so repeated hasNext calls do not
        // advance.
        if (nextValue != null) return true
        // Advancing moves the underlying iterator past the returned entry, so remove() must fail
        // rather than delete a different entry.
        canRemove = false

        while (snapshots.hasNext()) {
            try {
                // use closes the snapshot even when the read throws.
                snapshots.next().use { snapshot: DiskLruCache.Snapshot ->
                    nextValue = kotlinx.coroutines.flow.a.c(
                        snapshot.getSource(0)
                    ).I(Long.MAX_VALUE)
                }
                return true
            } catch (ignore: IOException) {
            }
        }
        return false
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextValue!!
        nextValue = null
        canRemove = true
        return result
    }

    override fun remove() {
        check(canRemove) { "remove() before next()" }
        snapshots.remove()
    }
}
