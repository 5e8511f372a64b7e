/*
 * Base for iterators over bytes: subclasses supply nextByte, next boxes its value into a Byte, and
 * removal always fails.
 */
package obfuscated;

import java.util.Iterator;

public abstract class ByteIterator2 implements Iterator {

   public abstract byte nextByte();

   @Override public final Object next() { return nextByte(); }

   @Override public final void remove() { throw new UnsupportedOperationException(); }
}
