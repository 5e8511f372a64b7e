/*
 * add and set are final and always throw UnsupportedOperationException, so no subclass can support
 * them. Moving through the list is left to subclasses.
 */
package obfuscated;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator2 extends BaseIterator implements ListIterator {
    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
