/*
 * Abstract AbstractQueue base that adds a protected producerIndex counter for subclasses.
 */
package obfuscated;

import java.util.AbstractQueue;

public abstract class ProducerQueue<E> extends AbstractQueue<E> {
    protected long producerIndex;
}
