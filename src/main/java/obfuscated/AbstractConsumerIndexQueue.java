package obfuscated;

public abstract class AbstractConsumerIndexQueue<E> extends AbstractPaddedArrayQueue<E> {
    // Memory offset of the consumerIndex field, looked up by its name.
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.fieldOffset(AbstractConsumerIndexQueue.class, "consumerIndex");
    /**
     * Renaming this field breaks CONSUMER_INDEX_OFFSET, which looks it up by name.
     */
    protected long consumerIndex;

    public AbstractConsumerIndexQueue(int capacity) {
        super(capacity);
    }
}
