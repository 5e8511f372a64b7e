/*
 * Abstract queue base that keeps elements in an AtomicReferenceArray whose size is the rounded
 * capacity and whose mask is that size minus one. Subclasses supply offer, poll, peek and size;
 * iteration is unsupported.
 */
package obfuscated;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class FixedSizeQueue<E> extends AbstractQueue<E> {
    public final AtomicReferenceArray<E> buffer;
    public final int mask;

    public FixedSizeQueue(int i) {
        int roundUpToPowerOfTwo = MathUtils.roundUpToPowerOfTwo(i);
        // For a power-of-two size such as 8, mask 7 wraps any index with a bitwise AND.
        this.mask = roundUpToPowerOfTwo - 1;
        this.buffer = new AtomicReferenceArray<>(roundUpToPowerOfTwo);
    }

    @Override
    public final void clear() {
        // Keeps polling until poll returns null and isEmpty is also true.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public final Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}
