package obfuscated

/**
 * Collection that can be iterated over.
 */
interface TypedIterable<out T> {

    /**
     * Returns iterator that can be used to iterate over the elements of the collection.
     */
    operator fun iterator(): Iterator<T>
}
