package obfuscated

/** Immutable list with a mutable [Builder]. */
public interface PersistentList<out E> : ImmutableList<E> {

    /** Mutable list that builds a [PersistentList]. */
    public interface Builder<E> : MutableList<E> {
        /**
         * Produces a PersistentList from the builder's current contents.
         */
        public fun build(): PersistentList<E>
    }
}
