/*
 * Singleton ValueMapper whose apply casts its argument to byte[] and returns the same reference.
 */
package obfuscated;

public final class ByteArrayIdentity
        implements ValueMapper
{
    public static final ByteArrayIdentity INSTANCE = new ByteArrayIdentity();

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }

    private ByteArrayIdentity() {}
}
