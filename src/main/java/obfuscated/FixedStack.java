package obfuscated;

/**
 * Fixed-capacity stack holding at most 256 items.
 */
public final class FixedStack<E> {

    public int size;
    public final Object[] items = new Object[256];

    /**
     * Pushes an item onto the top of this stack.
     * This does nothing if the stack is already at maximum capacity
     */
    public final void push(Object item){
        int i = this.size;
        Object[] items = this.items;
        // Pushes past capacity are dropped silently. Example: the 257th push leaves size at 256
        // and discards the item.
        if(i < items.length){
            items[i] = item;
            this.size = i + 1;
        }
    }
}
