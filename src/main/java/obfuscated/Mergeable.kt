package obfuscated

/**
 * A set of similar operations that can be merged together.
 */
interface Mergeable {
    /**
     * Merges the given list of [Mergeable]s.
     */
    abstract fun merge(list: List<Mergeable>): ((LabelAtomCollection?))

    /**
     * The label that identifies the kind of this [Mergeable].
     */
    abstract fun getLabel(): String

    /**
     * The priority of this [Mergeable].
     */
    abstract fun getPriority(): Int
}
