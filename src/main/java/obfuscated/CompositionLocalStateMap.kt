/*
 * A persistent map from df0 keys to dx4 values, built on dm3 node and size storage. Adding an
 * entry yields a new map only when the root node changes. Batched edits go through
 * PersistentMapBuilder, which remembers the map it last produced so that unchanged edits hand back
 * the same object.
 */
package obfuscated

class CompositionLocalStateMap(
    node: kf5<df0, dx4>,
    size: Int,
) : dm3<df0, dx4>(node, size), bm3 {

    override fun builder(): PersistentMapBuilder = newBuilder()

    fun newBuilder(): PersistentMapBuilder {
        val builder = PersistentMapBuilder(this)
        // owner is lateinit and b() reads it, so it must be set before b() is called; builder()
        // goes through here, so owner is always set that way.
        builder.owner = this
        return builder
    }

    override fun a(local: jz3): Any? = hf0.a(this, local)

    // Adds or replaces an entry; returns this map when nothing changed.
    override fun y(
        key: df0,
        value: dx4,
    ): CompositionLocalStateMap {
        val newRootNode =
            d.u(key.hashCode(), 0, key, value) ?: return this
        return CompositionLocalStateMap(newRootNode.a, e + newRootNode.b)
    }

    class PersistentMapBuilder internal constructor(map: dm3<df0, dx4>) :
        gm3<df0, dx4>(map) {

        lateinit var owner: CompositionLocalStateMap

        // Builds the map, reusing the previous one while its node is unchanged.
        override fun b(): CompositionLocalStateMap {
            // When no edit replaced the owner's node, the previous map object is returned
            // unchanged. Otherwise a fresh map becomes the new owner, so a second b() with no
            // further edits returns that same map.
            val newNode = c
            owner =
                if (newNode === owner.d) {
                    owner
                } else {
                    b = u23()
                    CompositionLocalStateMap(newNode, f())
                }
            return owner
        }
    }

    companion object {
        /**
         * Shared instance with size 0; the unchecked cast lets the kf5 value serve these key and
         * value types.
         */
        @Suppress("UNCHECKED_CAST")
        val Empty = CompositionLocalStateMap(kf5.f as kf5<df0, dx4>, 0)
    }
}
