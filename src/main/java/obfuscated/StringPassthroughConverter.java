/*
 * Returns its input string unchanged, so null passes through as null.
 */
package obfuscated;

public final class StringPassthroughConverter implements Converter
{
    @Override
    public final Object convert(final String value) {
        return value;
    }
}
