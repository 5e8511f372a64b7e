/*
 * Int-array cursor state whose advance step each subclass defines.
 */
package obfuscated;

public abstract class BufferCursor {
    public int position;
    public int limit;
    public int[] buffer;
    public int start;
    public int end;
    public int count;

    public abstract void advance();
}
