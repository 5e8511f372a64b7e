/*
 * Lets a primitive byte source act as an Iterator: next boxes what the subclass returns from
 * nextByte, and remove always throws UnsupportedOperationException.
 */
package obfuscated;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    @Override
    public final Object next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract byte nextByte();
}
